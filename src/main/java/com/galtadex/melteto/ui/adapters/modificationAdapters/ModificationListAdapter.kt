/*
 * Shows one group of product modifications as a list of radio buttons or check boxes, and records
 * which items the user has picked. The inherited base adapter asks isForType for a view type, uses
 * inflate to get a binding for that type, and runs the matching action from bindActions, which
 * calls initView. initView fills in the title, price and tint, and adds a click listener. That
 * listener reads and changes the inherited selectedItemsIds, checks the limits from choseType and
 * choiceMax, and then calls _onClicked.
 */
package com.galtadex.melteto.ui.adapters.modificationAdapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.AdapterModificationListCheckBoxItemBinding
import com.galtadex.melteto.databinding.AdapterModificationListRadioButtonItemBinding
import com.galtadex.melteto.shared.dialogs.DialogBuilder
import io.melteto.models.base.adapters.BaseModificationAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.ChoiceTypeEnum
import io.melteto.models.models.productModels.ModificationModel
import io.melteto.models.models.productModels.ModificationModelItemModel
import io.melteto.models.utils.DifItem
import java.text.NumberFormat

/**
 * _color tints checked buttons, and _onClicked runs after every tap that gets past the selection
 * limit check.
 */
class ModificationListAdapter(
    modificationModel: ModificationModel?,
    parentView: View,
    _color: Int,
    private val _numberFormat: NumberFormat,
    private val _onClicked: () -> Unit,
) :
    BaseModificationAdapter<ModificationModelItemModel, ViewBinding>(
        modificationModel,
        parentView,
        object : DiffUtil.ItemCallback<Any>() {
            /**
             * Ignores value and only checks that second is a ModificationModelItemModel, so for
             * non-DifItem rows the real comparison is left to the content check.
             */
            private fun <T> isTheSame(value: T, second: Any): Boolean {
                return second is ModificationModelItemModel
            }

            /**
             * Compares with the model's equals; if second is not a ModificationModelItemModel the
             * cast throws and the result is false.
             */
            private fun <T> isContentsTheSame(value: T, second: Any): Boolean {
                return try {
                    value == second as ModificationModelItemModel
                } catch (e: Exception) {
                    false
                }
            }

            /**
             * When both rows are DifItem they decide for themselves; any exception from the cast
             * or the compare means the rows are treated as different items.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                    try {
                        (oldItem as DifItem<*>).areItemsTheSame(newItem as DifItem<*>)
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    isTheSame(oldItem, newItem)
                }
            }

            /**
             * Same rule as above, but for contents.
             */
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                    try {
                        (oldItem as DifItem<*>).areContentsTheSame(newItem as DifItem<*>)
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    isContentsTheSame(oldItem, newItem)
                }
            }
        },
    ) {
    // States are matched in order: a checked button fails the first spec, which needs "not
    // checked", and takes _color from the second, while an unchecked button gets the spindle
    // colour.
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

    // View type 1 shows radio buttons, view type 2 shows check boxes
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): Map<Int, ViewBinding> {
        // The keys here must match the numbers returned by isForType and used in bindActions.
        return mapOf(
            1 to AdapterModificationListRadioButtonItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            2 to AdapterModificationListCheckBoxItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
        )
    }

    // Each lambda casts binding to the class that inflate created under the same key, and both
    // layouts expose title, price and root views.
    override fun bindActions(): Map<Int, BaseViewHolder<ViewBinding, ModificationModelItemModel>.(ModificationModelItemModel) -> Unit> {
        return mapOf(
            1 to fun BaseViewHolder<ViewBinding, ModificationModelItemModel>.(data: ModificationModelItemModel) {
                (binding as AdapterModificationListRadioButtonItemBinding).apply {
                    initView(
                        holderContext, data,
                        title, price, root
                    )
                }
            },
            2 to fun BaseViewHolder<ViewBinding, ModificationModelItemModel>.(data: ModificationModelItemModel) {
                (binding as AdapterModificationListCheckBoxItemBinding).apply {
                    initView(
                        holderContext, data,
                        title, price, root
                    )
                }
            },
        )
    }

    // The position is ignored, so every row in the adapter has the same type, taken from the
    // group's choice type: both MULTIPLE kinds give check boxes (2), and anything else gives radio
    // buttons (1).
    override fun isForType(position: Int): Int {
        return if (choseType == ChoiceTypeEnum.MULTIPLE_REQUIRED || choseType == ChoiceTypeEnum.MULTIPLE_OPTIONAL)
            2 else 1
    }

    fun initView(
        context: Context,
        data: ModificationModelItemModel,
        title: CompoundButton,
        price: TextView,
        root: View,
    ) {
        title.text = data.title
        // A price of 0.0 shows the "free" text only when the show_modification preference is true,
        // and is blank otherwise; any other price shows "+ " followed by the _numberFormat output.
        price.text = if (data.price == 0.0) {
            if (Prefs.getBoolean("show_modification", false))
                context.getString(R.string.free) else ""
        } else {
            "+ %s".format(_numberFormat.format(data.price))
        }

        title.buttonTintList = colorStateList

        // make this modification as checked if the user select it before
        title.isChecked = selectedItemsIds.contains(data.id)

        root.setOnClickListener {
            if (selectedItemsIds.contains(data.id)) {
                // Tapping a selected item again unselects it, except in a SINGLE_REQUIRED group,
                // where the selection cannot be cleared this way.
                if (choseType != ChoiceTypeEnum.SINGLE_REQUIRED) {
                    selectedItemsIds.remove(data.id)
                    title.isChecked = false
                }
            } else {
                // For radio buttons, the row that was selected before is found, the selection set
                // is emptied, and that row is refreshed so its rebind shows it unchecked.
                if (title is RadioButton) {
                    val itemPosition = currentList.indexOfFirst { item ->
                        selectedItemsIds.contains(item.id)
                    }
                    selectedItemsIds.clear()
                    if (itemPosition != -1)
                        notifyItemChanged(itemPosition)
                } else if (choiceMax > 1 && selectedItemsIds.size == choiceMax) {
                    DialogBuilder.Builder(context).image(null).title(null)
                        .description(
                            context.getString(
                                R.string.you_can_choose_item_in_group,
                                choiceMax
                            ))
                        .positiveButtonText(context.getString(R.string.ok)).positiveSingleButton(
                            true
                        ).build()
                    return@setOnClickListener
                }

                title.isChecked = true
                selectedItemsIds.add(data.id)
            }
            // This also runs when a selected SINGLE_REQUIRED item is tapped, even though the
            // selection stays the same.
            _onClicked()
        }
    }
}
