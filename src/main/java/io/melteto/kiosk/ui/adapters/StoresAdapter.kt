/*
 * Shows stores in a list, binding each StoreModel to the store item layout and passing taps to a
 * listener registered through setOnItemClickListener. The diff callback lets DifItem pairs compare
 * themselves and otherwise falls back to type and equality checks, treating any exception as a
 * difference. Each bind marks selected stores with a check icon at the end of the name.
 */
package io.melteto.kiosk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskAdapterStoreItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.utils.DifItem

class StoresAdapter :
    BaseListAdapter<StoreModel, KioskAdapterStoreItemBinding>(
        object : DiffUtil.ItemCallback<Any>() {

            /**
             * Any new StoreModel counts as the same item, whatever the old item is.
             */
            private inline fun <reified T> isTheSame(value: T, second: Any): Boolean {
                return second is StoreModel
            }

            /**
             * Equality after a cast; a failed cast is caught and read as changed contents.
             */
            private fun <T> isContentsTheSame(value: T, second: Any): Boolean {
                return try {
                    value == second as StoreModel
                } catch (e: Exception) {
                    false
                }
            }

            /**
             * DifItem pairs decide identity themselves; other pairs use the type check above, and
             * a thrown exception means not the same item.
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

        }
    ) {

    // Stays null until setOnItemClickListener is called, so taps before that do nothing.
    private var _onItemClick: ((StoreModel) -> Unit)? = null

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): KioskAdapterStoreItemBinding =
        KioskAdapterStoreItemBinding.inflate(inflater, parent, attachToParent)

    override fun BaseViewHolder<KioskAdapterStoreItemBinding, StoreModel>.bindActionTo(
        data: StoreModel
    ) {
        binding.run {
            item = data
            // The field is read at tap time, so a listener set after binding still applies to rows
            // already on screen.
            root.setOnClickListener {
                _onItemClick?.invoke(data)
            }
            // The check icon goes in the end slot only when isSelected is exactly true; null or
            // false passes 0, which leaves that slot empty.
            storeName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (data.isSelected == true)
                    R.drawable.ic_baseline_check_24 else 0,
                0
            )
        }
    }

    fun setOnItemClickListener(onClick: (StoreModel) -> Unit) {
        _onItemClick = onClick
    }
}
