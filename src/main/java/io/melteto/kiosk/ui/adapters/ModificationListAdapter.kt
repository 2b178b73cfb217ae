/*
 * Renders one modification group's options as radio buttons or check boxes and keeps the chosen
 * option ids in selectedItemsIds. isForType picks one row kind from choseType. inflate and
 * bindActions supply bindings keyed by that kind, and each bind action passes its views to
 * initView. initView shows the title and price, tints the button, sets the checked state and
 * installs a click handler that changes the selection under the group's rules and then calls
 * _onClicked.
 */
package io.melteto.kiosk.ui.adapters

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
import io.melteto.kiosk.databinding.KioskAdapterModificationListCheckBoxItemBinding
import io.melteto.kiosk.databinding.KioskAdapterModificationListRadioButtonItemBinding
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.models.base.adapters.BaseModificationAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.ChoiceTypeEnum
import io.melteto.models.models.productModels.ModificationModel
import io.melteto.models.models.productModels.ModificationModelItemModel
import io.melteto.models.utils.DifItem
import java.text.NumberFormat

class ModificationListAdapter(
    modificationModel: ModificationModel,
    parentView: View,
    _color: Int,
    private val isShowModification: Boolean,
    private val _numberFormat: NumberFormat,
    private val _onClicked: () -> Unit,
) : BaseModificationAdapter<ModificationModelItemModel, ViewBinding>(
    modificationModel = modificationModel,
    callback = object : DiffUtil.ItemCallback<Any>() {

        /**
         * Any new item that is a ModificationModelItemModel counts as the same item; the old item
         * is not consulted.
         */
        private inline fun <reified T> isTheSame(value: T, second: Any): Boolean {
            return second is ModificationModelItemModel
        }

        /**
         * Compares by equality after a cast; a failed cast is caught and read as changed contents.
         */
        private fun <T> isContentsTheSame(value: T, second: Any): Boolean {
            return try {
                value == second as ModificationModelItemModel
            } catch (e: Exception) {
                false
            }
        }

        /**
         * DifItem pairs decide identity themselves; other pairs use the type check above, and any
         * exception counts as a different item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                try {
                    oldItem.areItemsTheSame(newItem)
                } catch (e: Exception) {
                    false
                }
            } else {
                try {
                    isTheSame(oldItem, newItem)
                } catch (e: Exception) {
                    false
                }
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                try {
                    oldItem.areContentsTheSame(newItem)
                } catch (e: Exception) {
                    false
                }
            } else {
                try {
                    isContentsTheSame(oldItem, newItem)
                } catch (e: Exception) {
                    false
                }
            }
        }

    },
    parentView = parentView,
) {

    // View type keys shared by isForType, inflate and bindActions, so all three must use the same
    // values.
    private companion object {
        private const val RADIO_ITEM = 1
        private const val CHECK_BOX_ITEM = 2
    }


    // The position is ignored, so every row of a group gets the same kind: MULTIPLE_REQUIRED and
    // MULTIPLE_OPTIONAL give check boxes, and any other choice type gives radio buttons.
    override fun isForType(position: Int): Int {
        return if (choseType == ChoiceTypeEnum.MULTIPLE_REQUIRED || choseType == ChoiceTypeEnum.MULTIPLE_OPTIONAL) {
            CHECK_BOX_ITEM
        } else {
            RADIO_ITEM
        }
    }

    // Both layouts are inflated on each call, so the map holds a binding for whichever kind
    // isForType returned.
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): Map<Int, ViewBinding> =
        mapOf(
            Pair(
                RADIO_ITEM,
                KioskAdapterModificationListRadioButtonItemBinding.inflate(
                    inflater,
                    parent,
                    attachToParent
                )
            ),
            Pair(
                CHECK_BOX_ITEM,
                KioskAdapterModificationListCheckBoxItemBinding.inflate(
                    inflater, parent, attachToParent
                )
            ),
        )

    override fun bindActions(): Map<Int, BaseViewHolder<ViewBinding, ModificationModelItemModel>.(ModificationModelItemModel) -> Unit> =
        mapOf(
            Pair(RADIO_ITEM, { data ->
                (binding as KioskAdapterModificationListRadioButtonItemBinding).run {
                    initView(context = holderContext,
                        data = data,
                        title = title,
                        price = price,
                        root = root
                    )
                }
            }),
            Pair(CHECK_BOX_ITEM, { data ->
                (binding as KioskAdapterModificationListCheckBoxItemBinding).run {
                    initView(
                        context = holderContext,
                        data = data,
                        title = title,
                        price = price,
                        root = root
                    )
                }
            })
        )

    // Unchecked buttons take the spindle color and checked ones _color; the negated state_checked
    // set comes first because the first matching state set wins.
    val colorStateList: ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        ), intArrayOf(
            parentView.context.getColor(io.melteto.kiosk.R.color.spindle),
            _color
        )
    )

    fun initView(
        context: Context,
        data: ModificationModelItemModel,
        title: CompoundButton,
        price: TextView,
        root: View
    ) {
        title.text = data.title
        // A zero price shows the free string only when isShowModification is true, otherwise
        // nothing; any other price shows as "+ " followed by the NumberFormat result.
        price.text = if (data.price == 0.toDouble())
            if (isShowModification) context.getString(io.melteto.kiosk.R.string.free) else ""
        else
            String.format(
                "+ %s",
                _numberFormat.format(data.price)
            )
        title.buttonTintList = colorStateList
        // The checked state is reread from selectedItemsIds on each bind, which lets
        // notifyItemChanged below uncheck a previously picked radio row.
        title.isChecked = selectedItemsIds.contains(data.id)
        root.setOnClickListener {
            // Tapping a selected row deselects it, except in SINGLE_REQUIRED groups where the pick
            // stays; _onClicked still runs.
            if (selectedItemsIds.contains(data.id)) {
                if (choseType != ChoiceTypeEnum.SINGLE_REQUIRED) {
                    selectedItemsIds.remove(data.id)
                    title.isChecked = false
                }
            } else {
                // Radio rows replace the selection: the first row with a selected id is found
                // before the clear, then rebound so its button unchecks.
                if (title is RadioButton) {
                    val position = currentList.indexOfFirst {
                        selectedItemsIds.contains(it.id)
                    }
                    selectedItemsIds.clear()
                    if (position != -1)
                        notifyItemChanged(position)
                } else {
                    // Check boxes stop at choiceMax: with choiceMax 3 and three ids selected, a
                    // fourth tap builds the limit dialog and returns without selecting or calling
                    // _onClicked. A choiceMax of 1 or less skips this check.
                    if (choiceMax > 1 && selectedItemsIds.size == choiceMax) {
                        DialogBuilder.Builder(context)
                            .positiveButtonText(context.getString(android.R.string.ok))
                            .description(
                                context.getString(
                                    io.melteto.kiosk.R.string.you_can_choose_item_in_group,
                                    choiceMax
                                )
                            )
                            .build()
                        return@setOnClickListener
                    }
                }
                title.isChecked = true
                selectedItemsIds.add(data.id)
            }
            _onClicked.invoke()
        }
    }
}
