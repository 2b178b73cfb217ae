/*
 * Binds each cart product to a row where the shopper edits a note and chooses how the item is
 * replaced if unavailable. bindActionTo sets the row's replacement label from view tags and a
 * per-product map, falling back to the product's stored type or the first configured type. Tapping
 * the row opens a single-choice dialog built from _replaceTypeList. Choosing picked_replacement
 * starts ChooseReplacementActivity for a result. Any other choice clears the cart product's chosen
 * replacement, records the type locally and sends it to the server. Binding reads both the type
 * list and the currency, so their setters must be called before rows bind.
 */
package com.galtadex.melteto.ui.adapters

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.databinding.ItemChildReplaceListBinding
import com.galtadex.melteto.shoping_basket.views.activity.ChooseReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.DiscountType
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.utils.DifItem
import java.util.ArrayList
import java.util.Locale

/**
 * List adapter for RecognizeProductModel rows, with a diff callback that compares items as Any so
 * DifItem implementations can decide identity themselves.
 */
class PickReplacementAdapter(val context: Context) :
    BaseListAdapter<RecognizeProductModel, ItemChildReplaceListBinding>(
        object : DiffUtil.ItemCallback<Any>() {

            /**
             * Returns true whenever second is a RecognizeProductModel, whatever the receiver is.
             */
            fun <T : Any> T.isTheSame(second: Any): Boolean = second is RecognizeProductModel

            /**
             * Equality against second cast to RecognizeProductModel; a failed cast is caught and
             * gives false.
             */
            fun <T> T.isContentsTheSame(second: Any): Boolean = try {
                this == second as RecognizeProductModel
            } catch (e: Exception) {
                false
            }

            /**
             * When both items are DifItem, identity is delegated to them; otherwise any new
             * RecognizeProductModel counts as the same item, so DiffUtil falls through to
             * areContentsTheSame to decide whether to rebind.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return try {
                    if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                        oldItem.areItemsTheSame(newItem)
                    } else {
                        (newItem is RecognizeProductModel)
                    }
                } catch (e: Exception) {
                    false
                }
            }

            /**
             * Uses model equality unless both items are DifItem; any exception, including a failed
             * cast of a non-product newItem, is reported as different content.
             */
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return try {
                    if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                        oldItem.areContentsTheSame(newItem)
                    } else {
                        (oldItem == newItem as RecognizeProductModel)
                    }
                } catch (e: Exception) {
                    false
                }
            }
        }
    ) {

    // currency symbol shown before prices
    private var _currentCurrency: String = "$"

    // Raw replacement type keys such as best_match; their order sets the default label and the
    // order of dialog entries.
    private var _replaceTypeList: ArrayList<String>? = null

    // Replacement type the shopper picked in this adapter, keyed by product id, so a recycled row
    // shows the local choice instead of the product's stored type.
    private val _chosenReplaceTypes = HashMap<Any?, String?>()

    fun setReplaceTypeList(replaceTypeList: ArrayList<String>?) {
        this._replaceTypeList = replaceTypeList
    }

    fun setCurrentCurrency(currentCurrency: String) {
        this._currentCurrency = currentCurrency
    }

    // Inflates the row binding; BaseListAdapter decides when this runs.
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemChildReplaceListBinding =
        ItemChildReplaceListBinding.inflate(inflater, parent, attachToParent)

    // Rebinds a recycled row entirely from data, so every view state set here must also be reset
    // here.
    override fun BaseViewHolder<ItemChildReplaceListBinding, RecognizeProductModel>.bindActionTo(
        data: RecognizeProductModel
    ) {
        binding.apply {

            (addNoteEdittext.tag as? TextWatcher)?.let { addNoteEdittext.removeTextChangedListener(it) }
            // Any watcher left from an earlier bind was removed just above, and the new one is
            // kept in the tag; otherwise typing in a recycled row would also write the note into
            // products bound earlier.
            addNoteEdittext.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        data.note = s.toString()
                    }
                }.also { addNoteEdittext.tag = it }
            )

            // The text view's tag carries the chosen type key for the rest of this bind; it is
            // null when no choice was made locally.
            replaceOptionTextView.tag = _chosenReplaceTypes[data.id]

            // checking if no replacement product has been chosen yet
            if (data.chooseReplacementModel == null) {
                // With no replacement product picked, the type label is shown and the
                // picked-product layout hidden.
                replaceOptionTextView.visibility = View.VISIBLE
                replaceItemLayout.visibility = View.GONE

                // no replacement type chosen yet: show the first available type
                if (replaceOptionTextView.tag == null && data.replacementType == null) {
                    // With neither a local choice nor a stored type, the first configured key is
                    // shown and stored as the tag. Known keys map to string resources; other keys
                    // become readable text, e.g. express_swap becomes Express swap.
                    replaceOptionTextView.text = when (_replaceTypeList?.get(0)) {
                        "picked_replacement" -> context.getString(R.string.pick_replacement)
                        "best_match" -> context.getString(R.string.best_match)
                        "dont_replace" -> context.getString(R.string.dont_replace)
                        else -> _replaceTypeList?.get(0)?.replace("_", " ")?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        }
                    }
                    replaceOptionTextView.tag = _replaceTypeList?.get(0)
                } else {
                    // Setting the replacement type string text
                    var replacementType: String? = null

                    // checking if the product has an applied discount
                    if (isDiscountApplied(data)) {
                        // A qualifying discount forces the don't-replace label whatever type is
                        // stored.
                        replaceOptionTextView.text = context.getString(R.string.dont_replace)
                    } else {
                        // A local choice in the tag takes precedence over data.replacementType
                        // from the model.
                        replacementType = when (replaceOptionTextView.tag == null) {
                            true -> {
                                data.replacementType
                            }

                            else -> {
                                replaceOptionTextView.tag as String
                            }
                        }

                        // Same mapping as the default branch, but the key is lowercased first, so
                        // BEST_MATCH also maps to the resource.
                        when (replacementType?.lowercase(Locale.getDefault())) {
                            "dont_replace" -> replaceOptionTextView.text =
                                context.getString(R.string.dont_replace)

                            "best_match" -> replaceOptionTextView.text =
                                context.getString(R.string.best_match)

                            "picked_replacement" -> replaceOptionTextView.text =
                                context.getString(R.string.pick_replacement)

                            else -> replaceOptionTextView.text =
                                replacementType?.replace("_", " ")?.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                }
                        }
                    }
                }
            } else {
                // Selected replacement layout is visible
                replaceOptionTextView.visibility = View.GONE
                replaceItemLayout.visibility = View.VISIBLE

                // Loads the chosen replacement's image, showing the empty-image drawable while
                // loading, on failure and when the URL is null.
                Glide.with(context)
                    .load(Helper.getUrlWithHeaders(data.chooseReplacementModel!!.image))
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(replaceItemImageView)

                // Fills the format string with the title of the chosen replacement product.
                replaceItemTitleTextView.text = context.getString(
                    R.string.selected_as_replacement,
                    data.chooseReplacementModel?.title
                )
            }

            // replacement option layout is disabled
            if (data.isFree || data.modification != null || data.discount?.type == DiscountType.ONE_FREE.value || data.discount?.type == DiscountType.MIXED_ONE_FREE.value) {
                // Free items, modified items and the two one-free discount types cannot change
                // replacement: the label is forced to don't-replace, overriding the text set
                // above, and the click listener is cleared.
                replaceOptionTextView.setTextColor(context.resources.getColor(R.color.gray_color_2))
                replaceOptionTextView.text = context.getString(R.string.dont_replace)
                rightArrowImageView.visibility = View.INVISIBLE
                replaceOptionLayout.setOnClickListener(null)
            } else {
                // replacement option layout is enabled
                replaceOptionTextView.setTextColor(context.resources.getColor(R.color.black))

                // The arrow shows only when the row can open the dialog.
                rightArrowImageView.visibility = View.VISIBLE

                replaceOptionLayout.setOnClickListener {
                    // Repeats the enabling condition against the product's field values when the
                    // row is tapped.
                    if (data.isFree.not() && data.modification == null && data.discount?.type != DiscountType.ONE_FREE.value && data.discount?.type != DiscountType.MIXED_ONE_FREE.value) {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                        builder.setTitle(context.getString(R.string.replacement_type))

                        // The row layout's tag holds the index last picked in the dialog, with 0
                        // before any pick; it becomes the checked entry.
                        val selectedItem = replaceOptionLayout.tag ?: 0

                        // items holds the shown labels and itemTypes the matching raw keys, index
                        // for index, so a dialog position maps back to its key.
                        var items = ArrayList<String>()
                        val itemTypes = ArrayList<String>()

                        // Walks the configured keys in order. Under a qualifying discount only
                        // dont_replace is offered; otherwise picked_replacement is offered only
                        // when the product has possible replacements, and keys other than the
                        // three known ones are left out.
                        _replaceTypeList?.run {
                            map { replaceType ->
                                if (isDiscountApplied(data)) {
                                    if (replaceType.equals("dont_replace", true)) {
                                        items.add(context.getString(R.string.dont_replace))
                                        itemTypes.add(replaceType)
                                    }
                                } else {
                                    if (replaceType.equals(
                                            "picked_replacement",
                                            true
                                        ) && data.hasPossibleReplacement == true
                                    ) {
                                        items.add(context.getString(R.string.pick_replacement))
                                        itemTypes.add(replaceType)
                                    }

                                    if (replaceType.equals(
                                            "dont_replace",
                                            true
                                        )
                                    ) {
                                        items.add(context.getString(R.string.dont_replace))
                                        itemTypes.add(replaceType)
                                    }

                                    if (replaceType.equals(
                                            "best_match",
                                            true
                                        )
                                    ) {
                                        items.add(context.getString(R.string.best_match))
                                        itemTypes.add(replaceType)
                                    }
                                }
                            }
                        }

                        builder.setSingleChoiceItems(
                            ArrayAdapter(
                                context, android.R.layout.simple_list_item_1, items
                            ),
                            selectedItem as Int
                        ) { dialog, item ->
                            // Handle item selection
                            val type: String? = itemTypes[item]

                            // Picking a replacement product hands off to ChooseReplacementActivity
                            // with request code 1, passing the product and any current choice. The
                            // hosting context must be PickReplacementActivity, and no tag or map
                            // entry is updated on this path.
                            if (type != null && type.equals(
                                    "picked_replacement",
                                    true
                                ) && data.hasPossibleReplacement == true
                            ) {
                                val intent =
                                    Intent(
                                        context,
                                        ChooseReplacementActivity::class.java
                                    )
                                intent.putExtra("data", data)
                                intent.putExtra("choosed", data.chooseReplacementModel)
                                (context as PickReplacementActivity).startActivityForResult(
                                    intent,
                                    1
                                )
                            } else {
                                // The cart's product at this row's adapter position loses its
                                // chosen replacement.
                                MelteToPrefs.cartInfo?.temporaryProducts?.get(absoluteAdapterPosition)?.chooseReplacementModel =
                                    null
                                // Assigns the edited cart info back through the property setter.
                                MelteToPrefs.cartInfo = MelteToPrefs.cartInfo

                                // Records the picked index, the label and the key for later binds
                                // and dialog openings.
                                replaceOptionLayout.tag = item

                                replaceOptionTextView.text = items[item]

                                replaceOptionTextView.tag = itemTypes[item]
                                _chosenReplaceTypes[data.id] = itemTypes[item]

                                // Sends the new type for this store product to the server with the
                                // session token and store id; the success callback does nothing
                                // and the context must be a BaseActivity.
                                RetrofitConfig.subscribe(
                                    MelteToApiServices.createSetPossibleReplacementTypes(
                                        mapOf(
                                            "params[token]" to MelteToPrefs.accessToken,
                                            "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                                            "params[storeProductId]" to data.id,
                                            "params[replacementType]" to type,
                                        )
                                    ),
                                    {
                                    },
                                    context as BaseActivity
                                )
                            }

                            // Dismisses after either path, so the dialog closes once a choice is
                            // made.
                            dialog.dismiss() // Close the dialog
                        }

                        // Close button
                        builder.setPositiveButton(
                            context.getString(R.string.close_text)
                        ) { dialog, _ ->
                            dialog.dismiss() // Close the dialog
                        }

                        // Builds and shows a new dialog on each tap.
                        val dialog: AlertDialog = builder.create()

                        // Show the dialog
                        dialog.show()
                    }
                }
            }
            // end of replacement type selection

            if (!data.productImage.isNullOrEmpty()) {
                // The product image is loaded only when a path is present.
                Glide.with(context).load(Helper.getUrlWithHeaders(data.productImage))
                    .into(imageView)
            }
            // The shown price is the sale price, else the regular price, else an empty string,
            // after the currency symbol from setCurrentCurrency.
            titleTextView.text = data.productTitle
            eachPriceTextView.text = context.resources.getString(
                R.string.price_value_tx,
                _currentCurrency,
                data.salePrice ?: data.price ?: ""
            )
            // The unit is localized and shown after a slash, e.g. " / kg" style suffix.
            eachUnitTextView.text = " / ${data.priceUnits.toLocalizedUnit(context)}"
            // The arrow is tinted with the app base color on every bind.
            rightArrowImageView.imageTintList =
                ColorStateList.valueOf(context.resources.getColor(R.color.app_base_color))

            // The watcher is already attached, so setting the text runs afterTextChanged and
            // reassigns data.note from the text just set.
            addNoteEdittext.setText(data.note.toString())


            // With a sale price, the regular price appears struck through beside it; the flag is
            // added with or, so earlier flags stay.
            if (data.isSalePriceDefined()) {
                eachPriceOldTextView.visibility = View.VISIBLE
                eachPriceOldTextView.paintFlags =
                    eachPriceOldTextView.paintFlags or STRIKE_THRU_TEXT_FLAG
                eachPriceOldTextView.text = data.price
            } else {
                // Hidden when no sale price is defined.
                eachPriceOldTextView.visibility = View.GONE
            }

        }
    }



    // True when the discount type equals the ONE_FREE or QUANTITY name and the cart quantity
    // reaches the minimum amount, which defaults to 3.0 when missing or non-numeric; e.g. quantity
    // 4 with no minimum gives true, quantity 2 with minimum "5" gives false.
    private fun isDiscountApplied(item: RecognizeProductModel?): Boolean =
        (item?.discount?.type == DiscountType.ONE_FREE.name || item?.discount?.type == DiscountType.QUANTITY.name) && (item.quantityInCart!!.toDouble() >= (item.discount?.settings?.minAmount?.toDoubleOrNull()
            ?: 3.0))


}
