/*
 * Shows the items of one modification group as image rows with a radio button or a checkbox, and
 * tracks which ones the user picks. The row kind is chosen from the inherited `choseType`:
 * checkboxes for multiple-choice groups and radio buttons otherwise. `inflate`, `bindActions` and
 * `isForType` agree on the view-type keys 1 and 2, and both kinds of row go through `initView`.
 * The selection lives in the inherited `selectedItemsIds`; each bind reads it to set the checked
 * state, and each click changes it and then calls `_onClicked`.
 */
package io.melteto.kiosk.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskAdapterModificationImageCheckBoxItemBinding
import io.melteto.kiosk.databinding.KioskAdapterModificationImageRadioButtonItemBinding
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.models.base.adapters.BaseModificationAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.ChoiceTypeEnum
import io.melteto.models.models.productModels.ModificationModel
import io.melteto.models.models.productModels.ModificationModelItemModel
import io.melteto.models.utils.DifItem
import io.melteto.product.loadImage

import java.text.NumberFormat

class ModificationImagesAdapter(
    modificationModel: ModificationModel?,
    parentView: View,
    _color: Int,
    private val isShowModification: Boolean,
    private val _numberFormat: NumberFormat,
    private val _onClicked: () -> Unit,
) :
    BaseModificationAdapter<ModificationModelItemModel, ViewBinding>(
        modificationModel,
        parentView,
        callback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return try {
                    if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                        (oldItem as DifItem<*>).areItemsTheSame((newItem as DifItem<*>))
                    } else {
                        newItem is ModificationModelItemModel
                    }
                } catch (e: Exception) {
                    false
                }
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return try {
                    if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                        (oldItem as DifItem<*>).areContentsTheSame((newItem as DifItem<*>))
                    } else {
                        oldItem == newItem as ModificationModelItemModel
                    }
                } catch (e: Exception) {
                    false
                }
            }
        }
    ) {

    // Tints the buttons: the spindle colour when unchecked and the `_color` passed in when
    // checked.
    val colorStateList: ColorStateList
    init {
        // A negative attribute matches views where that state is not set. Every view matches
        // exactly one of the two entries.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),  // unchecked
            intArrayOf(android.R.attr.state_checked)    // checked
        )

        val colors = intArrayOf(
            parentView.context.getColor(R.color.spindle),  // unchecked
            _color    // checked
        )

        colorStateList = ColorStateList(states, colors)


    }

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): Map<Int, ViewBinding> {
        // Key 1 is the radio-button row and key 2 is the checkbox row. These keys must match those
        // returned by `isForType` and used in `bindActions`.
        return mapOf(
            1 to KioskAdapterModificationImageRadioButtonItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            2 to KioskAdapterModificationImageCheckBoxItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
        )
    }

    override fun bindActions(): Map<Int, (holder: BaseViewHolder<ViewBinding, ModificationModelItemModel>, data: ModificationModelItemModel) -> Unit> {
        return mapOf(
            1 to { holder, data ->
                holder.binding.let {
                    // The cast relies on view type 1 always being bound with the radio-button
                    // binding inflated under the same key.
                    it as KioskAdapterModificationImageRadioButtonItemBinding
                    initView(holder.holderContext, data, it.title, it.price, it.image, it.root)
                }
            },
            2 to { holder, data ->
                holder.binding.let {
                    it as KioskAdapterModificationImageCheckBoxItemBinding
                    initView(holder.holderContext, data, it.title, it.price, it.image, it.root)
                }
            }
        )
    }

    // The result depends only on the group's choice type, so every row in one adapter has the same
    // view type.
    override fun isForType(position: Int): Int {
        return when (choseType) {
            ChoiceTypeEnum.MULTIPLE_REQUIRED -> 2
            ChoiceTypeEnum.MULTIPLE_OPTIONAL -> 2
            else -> 1
        }
    }

    fun initView(
        context: Context,
        data: ModificationModelItemModel,
        title: CompoundButton,
        price: TextView,
        image: ImageView,
        root: View
    ) {
        title.text = data.title
        // When the price is 0.0, the label shows the "free" text only if `isShowModification` is
        // set, and stays empty otherwise. For example, a price of 150.0 becomes "+ " followed by
        // `_numberFormat`'s rendering of 150.0.
        price.text = if (data.price == 0.0) {
           if (isShowModification) context.getString(R.string.free) else ""
        } else {
             "+ %s".format(_numberFormat.format(data.price))
        }
        title.buttonTintList = colorStateList

        // Rows are recycled, so the checked state is set again from the selection on every bind.
        title.isChecked = selectedItemsIds.contains(data.id)
        image.loadImage(data.image)

        root.setOnClickListener {
            if (selectedItemsIds.contains(data.id)) {
                // In a required single-choice group, tapping the selected item again leaves it
                // selected, but `_onClicked` still runs.
                if (choseType != ChoiceTypeEnum.SINGLE_REQUIRED) {
                    selectedItemsIds.remove(data.id)
                    title.isChecked = false
                }
            } else {

                // A radio group allows one pick. The previously selected row is found and the
                // selection is cleared, and that row is refreshed so its bind unchecks it.
                if(title is RadioButton) {
                    val position =
                        currentList.indexOfFirst { selectedItemsIds.contains(it.id) }
                    selectedItemsIds.clear()
                    if(position != -1){
                        notifyItemChanged(position)
                    }
                } else {
                    // When the checkbox limit is already reached, a dialog naming the limit is
                    // built and the handler returns. Nothing is added and `_onClicked` is not
                    // called. For example, with `choiceMax` 3 and three items picked, a fourth tap
                    // stops here. A `choiceMax` of 1 or less skips this check.
                    if (choiceMax > 1) {
                        if (selectedItemsIds.size == choiceMax) {
                            DialogBuilder.Builder(context)
                                .positiveButtonText(context.getString(android.R.string.ok))
                                .description(
                                    context.getString(
                                        R.string.you_can_choose_item_in_group,
                                        choiceMax
                                    )
                                ).build()
                            return@setOnClickListener
                        }
                    }
                }
                title.isChecked = true
                selectedItemsIds.add(data.id)
            }

            // Runs after a change to the selection, and also after a tap that changed nothing in a
            // required single-choice group.
            _onClicked()
        }

    }
}
