/*
 * Shows a list of image paths, with the index of a tapped row reported to the `_onItemClick`
 * callback. Rows are diffed either through `DifItem` or as plain strings.
 */
package io.melteto.kiosk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import io.melteto.kiosk.databinding.KioskAdapterImagesItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.utils.DifItem

class ImagesAdapter(
    private val _onItemClick: (index: Int) -> Unit
) :
    BaseListAdapter<String, KioskAdapterImagesItemBinding>(
        object : DiffUtil.ItemCallback<Any>() {
            /**
             * For plain strings, any new string counts as the same item, so a changed path is
             * caught by `areContentsTheSame` instead. A comparison that throws counts as
             * different.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return try {
                    if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                        (oldItem as DifItem<*>).areItemsTheSame((newItem as DifItem<*>))
                    } else {
                        newItem is String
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
                        // If `newItem` is not a `String`, the cast throws, the catch below handles
                        // it, and the items count as different content.
                        oldItem == newItem as String
                    }
                } catch (e: Exception) {
                    false
                }
            }
        }
    ) {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): KioskAdapterImagesItemBinding {
        return KioskAdapterImagesItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<KioskAdapterImagesItemBinding, String>.bindActionTo(
        data: String
    ) {
        binding.imagePath = data

        itemView.setOnClickListener {
            // The position is read when the click happens, not when the row is bound, so it is
            // still right after items move.
            _onItemClick(absoluteAdapterPosition)
        }

    }


}
