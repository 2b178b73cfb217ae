/*
 * Shows each cart product as a row: image, title, unit and struck-through old price, pack size,
 * subtotal, a quantity badge or a free label, chosen modifications and any discount badge. A
 * DiffUtil callback decides which rows changed, and bindActionTo fills each recycled row from its
 * model, then hands the counter views to a fresh ProductCountingHelper together with the caller's
 * listeners and a shared max-value dialog listener. Every visibility is set on both branches,
 * because holders are reused and would otherwise keep the state of an earlier row.
 */
package com.galtadex.melteto.ui.adapters.cartAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ItemCartProductBinding

import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.DiscountType
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.utils.DifItem
import io.melteto.product.ProductCountingHelper

import java.math.BigDecimal

/**
 * List adapter for cart rows; the context is used only to build the max-value dialog, and the
 * three listeners come from the owner of the list.
 */
class CartItemAdapterNew(
    private val _context: Context,
    val listener: EventListener,
    val productItemListener: ProductCountingHelper.ProductItemListener,
    private val _onTextItemClickedListener: ProductCountingHelper.OnTextItemClicked,
) : BaseListAdapter<RecognizeProductModel, ItemCartProductBinding>(
    callback = object : DiffUtil.ItemCallback<RecognizeProductModel>() {

        fun <T : Any> T.isTheSame(second: Any): Boolean {
            return second is RecognizeProductModel
        }

        fun <T> T.isContentsTheSame(second: Any): Boolean {
            return try {
                this == (second as RecognizeProductModel)
            } catch (e: Exception) {
                false
            }
        }

        override fun areItemsTheSame(
            oldItem: RecognizeProductModel,
            newItem: RecognizeProductModel,
        ): Boolean {
            return try {
                when {
                    // When both models are DifItem, identity is delegated to them; otherwise every
                    // non-null new item counts as the same item, so only areContentsTheSame
                    // decides whether the row rebinds.
                    oldItem is DifItem<*> && newItem is DifItem<*> -> (oldItem as DifItem<*>).areItemsTheSame(
                        newItem as DifItem<*>
                    )

                    else -> when (newItem) {
                        is RecognizeProductModel -> true
                        else -> false
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while comparing is treated as different items, which forces
                // a rebind instead of crashing the diff.
                false
            }
        }

        override fun areContentsTheSame(
            oldItem: RecognizeProductModel,
            newItem: RecognizeProductModel,
        ): Boolean {
            return try {
                when {
                    // DifItem models compare their own contents; other models fall back to equals,
                    // and a thrown exception again means changed.
                    oldItem is DifItem<*> && newItem is DifItem<*> -> (oldItem as DifItem<*>).areContentsTheSame(
                        newItem as DifItem<*>
                    )

                    else -> oldItem == (newItem as RecognizeProductModel)
                }

            } catch (e: Exception) {
                false
            }
        }

    }
) {

    // One dialog listener shared by every row; ProductCountingHelper calls it with the maximum
    // allowed amount, which is shown in an OK-only dialog built with the adapter's context.
    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            DialogUtils.createDialogWithOkButton(
                title = _context.getString(R.string.max_value),
                message = _context.getString(R.string.max_value_is, maxValue.toString()),
                context = _context
            )

        }

    }

    // Inflates the row binding; attachToParent is passed through unchanged from the base adapter.
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ItemCartProductBinding {
        return ItemCartProductBinding.inflate(
            inflater,
            parent,
            attachToParent,
        )
    }

    // Runs on every bind of a recycled holder, so each view it touches must be set for both the
    // present and the absent case.
    @SuppressLint("SetTextI18n")
    override fun BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>.bindActionTo(
        data: RecognizeProductModel,
    ) {
        val holder = this
        with(holder.binding) {
            GlideApp.with(holder.itemView.context)
                .load(
                    Helper.getUrlWithHeaders(
                        data.productImage
                    )
                )
                .into(imageView)

            titleTextView.text = data.productTitle.orEmpty()

            // The price used is the sale price when it parses as a number, else the regular price.
            // The result feeds only the per-item value shown in the discount dialog.
            val totalAndDiscount = Helper.calculatePrice(
                (data.salePrice?.toDoubleOrNull()
                    ?: data.price?.toDouble()),
                data.quantityInCart.toDouble(),
                data.discount,
                0.0

            )

            // Unit price prefers the sale price when one is defined, so the regular price moves to
            // the old-price line below.
            cartProductUnitPriceTextView.text = holder.holderContext.getString(
                R.string.price_value_tx,
                data.currencySymbol,
                if (data.isSalePriceDefined()) data.salePrice else data.price
            )
            cartProductEachPriceTextView.text =
                "/ ${data.priceUnits.toLocalizedUnit(holder.holderContext)}"

            cartProductUnitOldPriceTextView.visibility =
                if (data.isSalePriceDefined()) View.VISIBLE else View.GONE

            // The old price is written even when hidden, which keeps the view's text consistent
            // with the current model.
            cartProductUnitOldPriceTextView.text =
                holder.holderContext.getString(
                    R.string.price_value_tx,
                    data.currencySymbol,
                    data.price
                )

            // The strike-through flag is ORed in, so repeated binds leave it set; the view is
            // simply hidden when there is no sale.
            cartProductUnitOldPriceTextView.paintFlags =
                cartProductUnitOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val volumeStr =
                "${data.volume.orEmpty()} ${data.volumeUnits.toLocalizedUnit(holder.itemView.context)}"

            // Packs of more than one unit are prefixed with the pack count and " x " before the
            // volume, while single items show only the volume and its localized unit.
            cartProductOzTextView.text = when {
                data.quantityInPack > 1.0 -> {
                    "${data.quantityInPack} x $volumeStr"
                }
                else -> volumeStr
            }

            // Subtotal is formatted to exactly two decimals, e.g. 12.5 becomes 12.50 before the
            // currency string is applied.
            cartProductTotalPriceTextView.text =
                holder.holderContext.getString(
                    R.string.price_value_tx, data.currencySymbol,
                    String.format("%.2f", data.subtotalInCart),
                )
            // Free items show their quantity with a free label and have no quantity badge or
            // remove button, so they cannot be removed from this row.
            if (data.isFree) {
                itemCountTextViewFree.text = "${
                    (Helper.formatQuantityNumber(
                        data.quantityInCart,
                        data.priceUnits
                    ))
                }  ${holder.itemView.context.getString(R.string.free)}"
                addToCartCounterLayoutFree.visibility = View.VISIBLE
                // INVISIBLE instead of GONE keeps the badge's space in the layout for free rows.
                cartProductDiscountView.visibility = View.INVISIBLE
                removeItemImageView.visibility = View.GONE
            } else {
                addToCartCounterLayoutFree.visibility = View.GONE
                cartProductDiscountView.setBackground(DynamicResources.appBaseColor)
                cartProductDiscountView.visibility = View.VISIBLE
                cartProductDiscountView.setText(
                    Helper.formatQuantityNumber(data.quantityInCart, data.priceUnits))
                removeItemImageView.visibility = View.VISIBLE
                removeItemImageView.setOnClickListener {
                    // The position is read when the click happens, not at bind time, so later
                    // inserts or removals above this row are accounted for.
                    listener.onItemRemove(data, holder.absoluteAdapterPosition)
                }
            }
            // Modifications and the discount badge are refreshed before the counting helper is
            // built from the same views.
            initModification(data, holder.binding, holder)
            initDiscountView(data, holder.binding, holder, totalAndDiscount)
            // A new helper is created on every bind with the row's counter views and listeners;
            // the adapter keeps no reference to it.
            ProductCountingHelper(
                null,
                holder.holderContext,
                data,
                null,
                cartProductDiscountView,
                cartProductEtalonSwitchLayout,
                productItemListener,
                _onTextItemClickedListener = _onTextItemClickedListener,
                _openMaxValueDialogListener = _openMaxValueDialogListener,
            )
        }
    }

    // Lists the model's modification titles inside the row, or hides the container when there are
    // none.
    private fun initModification(
        model: RecognizeProductModel,
        binding: ItemCartProductBinding,
        holder: BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>,
    ) {
        // Requires a non-null modification with at least one item; an empty list takes the hidden
        // branch.
        if (model.modification != null && model.modification?.items.isNullOrEmpty().not()) {
            binding.modificationsLayout.visibility = View.VISIBLE
            // Clears children left by the row this holder showed before, otherwise titles would
            // pile up on each bind.
            binding.modificationsLayout.removeAllViews()

            val inflater = LayoutInflater.from(holder.itemView.context)

            model.modification?.items?.forEach {
                // Inflated without attaching so that the parent's layout params apply, then added
                // explicitly.
                val child = inflater?.inflate(
                    R.layout.layout_item_modification_order,
                    binding.modificationsLayout, false
                )
                child?.findViewById<TextView?>(R.id.textView)?.text = it.title
                binding.modificationsLayout.addView(child)
            }
        } else {
            binding.modificationsLayout.visibility = View.GONE
        }
    }

    // Sets the discount badge and, for one-free offers, the bonus item line; all hidden when the
    // model has no existing discount.
    private fun initDiscountView(
        model: RecognizeProductModel,
        binding: ItemCartProductBinding,
        holder: BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>,
        totalAndDiscount: Helper.TotalAndDiscount,
    ) {
        when {

            model.discount != null && model.discount?.getExist() == true -> {

                binding.discountImageView.visibility = View.VISIBLE
                val discountModel = model.discount!!
                // The badge text and image are computed from the regular price, not the sale
                // price.
                Helper.getDiscountTextAndImage(
                    productPrice = model.price?.toDouble(),
                    discount = discountModel,
                    view = binding.discountImageView,
                    context = holder.itemView.context,
                )

                // The dialog reads whatever tag the badge holds under that key at click time,
                // together with the per-item value computed during bind.
                binding.discountImageView.setOnClickListener {
                    Helper.showDiscountDialog(
                        holder.itemView.context,
                        discountModel,
                        binding.discountImageView.getTag(R.integer.itemDiscountModel),
                        model.productTitle,
                        model.productImage,
                        "${totalAndDiscount.each}",
                        "/ ${model.priceUnits}",
                        model.price
                    )
                }


                // Only one-free offers get the extra bonus line; every other discount type hides
                // it.
                if (discountModel?.type == DiscountType.ONE_FREE.value) {

                    // Free items are granted once per full set of minAmount items in the cart
                    val prevCount = discountModel.settings?.minAmount ?: "3"
                    // Ratio of cart quantity to the minimum amount, e.g. 7 items with a minimum of
                    // 3 gives about 2.33.
                    val denominator = (model.quantityInCart.toDouble() / prevCount.toDouble())

                    // Below one full set nothing is granted yet, so the bonus line stays hidden.
                    if (denominator >= 1) {
                        binding.discountLayout.visibility = View.VISIBLE
                        // Free count is productAmount times the number of whole sets, e.g. 1 × 2
                        // shows +2 for the case above.
                        binding.discountItemCountTextView.text =
                            String.format(
                                "+%s",
                                (discountModel.settings?.productAmount?.toInt()
                                    ?.times(denominator.toInt()))
                            )

                        // The bonus product image uses the same empty-image drawable while
                        // loading, on error and when the URL is null.
                        GlideApp
                            .with(holder.itemView.context)
                            .asBitmap()
                            .load(
                                Helper.getUrlWithHeaders(
                                    discountModel.settings?.storeProduct?.image
                                )
                            )
                            .placeholder(R.drawable.ic_empty_image)
                            .error(R.drawable.ic_empty_image)
                            .fallback(R.drawable.ic_empty_image)
                            .into(binding.discountItemImageView)



                    } else {
                        binding.discountLayout.visibility = View.GONE

                    }

                } else {
                    binding.discountLayout.visibility = View.GONE

                }
            }

            else -> {
                // No existing discount: both the badge and the bonus line are hidden to reset
                // recycled rows.
                binding.discountLayout.visibility = View.GONE
                binding.discountImageView.visibility = View.GONE
            }
        }
    }

    // Callbacks to the owner of the list; the remove button calls onItemRemove with the item and
    // its position at click time.
    interface EventListener {
        fun onItemCountChanged(item: RecognizeProductModel, adapterPosition: Int)
        fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int)
    }

}
