/*
 * Shows one modification group's items as image rows, each with a radio button or a check box, and
 * tracks which items are picked in the base adapter's selectedItemsIds. inflate supplies two
 * bindings under keys 1 and 2, and isForType chooses one of those keys from the group's choice
 * type. bindActions casts the holder's binding to the matching type and hands its views to
 * initView. initView fills the row from the model and sets a click listener. That listener changes
 * selectedItemsIds, redraws the rows affected and then calls _onClicked.
 */
package com.galtadex.melteto.ui.adapters.modificationAdapters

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

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.AdapterModificationImageCheckBoxItemBinding
import com.galtadex.melteto.databinding.AdapterModificationImageRadioButtonItemBinding
import com.galtadex.melteto.shared.dialogs.DialogBuilder

import io.melteto.models.base.adapters.BaseModificationAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.ChoiceTypeEnum
import io.melteto.models.models.productModels.ModificationModel
import io.melteto.models.models.productModels.ModificationModelItemModel
import io.melteto.models.utils.DifItem
import io.melteto.product.loadImage

import java.text.NumberFormat

class ModificationImagesAdapter(
    modificationModel: ModificationModel,
    parentView: View,
    _color: Int,
    private val _numberFormat: NumberFormat,
    private val _onClicked: () -> Unit,
) : BaseModificationAdapter<ModificationModelItemModel, ViewBinding>(
    modificationModel,
    parentView,
    object : DiffUtil.ItemCallback<Any>() {
        fun <T : Any> T.isTheSame(second: Any): Boolean {
            return second is ModificationModelItemModel
        }

        fun <T> T.isContentsTheSame(second: Any): Boolean {
            return try {
                this == second as ModificationModelItemModel
            } catch (ex: Exception) {
                false
            }
        }

        /**
         * When both items are DifItem, the comparison is left to DifItem. Otherwise any new
         * ModificationModelItemModel counts as the same item. A failed cast gives false.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return try {
                when (oldItem is DifItem<*> && newItem is DifItem<*>) {
                    true -> (oldItem as DifItem<*>).areItemsTheSame(newItem as DifItem<*>)
                    false -> newItem is ModificationModelItemModel
                }
            } catch (ex: Exception) {
                false
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return try {
                when (oldItem is DifItem<*> && newItem is DifItem<*>) {
                    true -> (oldItem as DifItem<*>).areContentsTheSame(newItem as DifItem<*>)
                    // The cast throws when newItem is not a ModificationModelItemModel, and the
                    // catch turns that into false.
                    false -> oldItem == newItem as ModificationModelItemModel
                }
            } catch (ex: Exception) {
                false
            }
        }
    }
) {
    // Unchecked buttons get the spindle color and checked buttons get _color. The list is built
    // once and shared by every row.
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
        ),
        intArrayOf(
            parentView.context.getColor(R.color.spindle),
            _color
        )
    )


    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): Map<Int, ViewBinding> {
        // Keys 1 and 2 must match the values isForType returns and the keys used in bindActions,
        // or a row would be given the wrong binding.
        return mapOf(
            1 to AdapterModificationImageRadioButtonItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            2 to AdapterModificationImageCheckBoxItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
        )
    }

    // Each action casts holder.binding to the binding type for its key. Both types expose title,
    // price, image and root, so one initView serves both.
    override fun bindActions(): Map<Int, (BaseViewHolder<ViewBinding, ModificationModelItemModel>, ModificationModelItemModel) -> Unit> {
        return mapOf(
            1 to { holder, item ->
                val binding = holder.binding as AdapterModificationImageRadioButtonItemBinding
                initView(
                    holder.holderContext,
                    item,
                    binding.title,
                    binding.price,
                    binding.image,
                    binding.root
                )
            },
            2 to { holder, item ->
                val binding = holder.binding as AdapterModificationImageCheckBoxItemBinding
                initView(
                    holder.holderContext,
                    item,
                    binding.title,
                    binding.price,
                    binding.image,
                    binding.root
                )
            },
        )
    }

    // 1 = radio button item, 2 = check box item for multiple choice groups
    override fun isForType(position: Int): Int {
        // The position is ignored, so every row in a group gets the same type. For example,
        // MULTIPLE_OPTIONAL gives 2 (check box) and SINGLE_REQUIRED gives 1 (radio button).
        return if (choseType != ChoiceTypeEnum.MULTIPLE_REQUIRED && choseType != ChoiceTypeEnum.MULTIPLE_OPTIONAL) 1 else 2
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
        // The price is compared exactly with 0.00. A non-zero price such as 2.5 shows as "+ "
        // followed by the formatted value. A zero price shows the free text only when the
        // show_modification preference is true, and shows an empty string otherwise.
        price.text = when (data.price == 0.00) {
            false -> "+ ${_numberFormat.format(data.price)}"
            true -> if (Prefs.getBoolean("show_modification", false)) context.getString(R.string.free) else ""
        }
        title.buttonTintList = colorStateList
        // The checked state is set again from selectedItemsIds on every bind, so a recycled view
        // does not keep the state of the row it showed before.
        title.isChecked = selectedItemsIds.contains(data.id)
        image.loadImage(data.image)
        root.setOnClickListener {
            // Tapping an item that is already selected clears it, except in SINGLE_REQUIRED
            // groups, where the one required pick stays.
            if (selectedItemsIds.contains(data.id)) {
                if (choseType != ChoiceTypeEnum.SINGLE_REQUIRED) {
                    selectedItemsIds.remove(data.id)
                    title.isChecked = false
                }
            } else {
                when (title) {
                    is RadioButton -> {
                        // The old selection's index is found before the ids are cleared, so that
                        // only that row is redrawn. It is -1 when nothing was selected.
                        val selectedIndex = currentList.indexOfFirst { selectedItemsIds.contains(it.id) }
                        selectedItemsIds.clear()
                        if (selectedIndex != -1) {
                            notifyItemChanged(selectedIndex)
                        }
                    }
                    else -> {
                        // The limit is checked only when choiceMax is above 1. With choiceMax 3
                        // and three items picked, a fourth tap shows the dialog, leaves the
                        // selection as it is and skips _onClicked.
                        if (choiceMax > 1 && selectedItemsIds.size == choiceMax) {
                            DialogBuilder.Builder(context)
                                .image(null)
                                .title(null)
                                .description(context.getString(R.string.you_can_choose_item_in_group, choiceMax))
                                .positiveButtonText(context.getString(R.string.ok))
                                .positiveSingleButton(true)
                                .build()
                            return@setOnClickListener
                        }
                    }
                }
                title.isChecked = true
                selectedItemsIds.add(data.id)
            }
            // This also runs when a tap changes nothing, such as tapping the selected item in a
            // SINGLE_REQUIRED group.
            _onClicked()
        }
    }
}
