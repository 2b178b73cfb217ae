/*
 * Binds a list of string image sources, one image view per item loaded through loadImage. A tapped
 * item's adapter position goes to the constructor callback. BaseListAdapter takes the companion's
 * ItemCallback at construction and uses it to decide which rows move or rebind.
 */
package com.galtadex.melteto.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.databinding.AdapterImagePagerItemBinding
import com.galtadex.melteto.shared.helper.bindingAdapters.loadImage
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.utils.DifItem

class ImagePagerAdapter(
    private val _onItemClick: (position: Int) -> Unit
) : BaseListAdapter<String, AdapterImagePagerItemBinding>(createDiffUtil()) {

    private companion object {
        fun createDiffUtil() = object : DiffUtil.ItemCallback<String>() {
            // True for any String second, so every pair of non-null strings counts as the same
            // item and the decision moves to content comparison.
            fun <T : Any> T.isTheSame(second: Any) = second is String

            // Plain string equality: "a.png" against "a.png" gives true, against "b.png" false. A
            // failed cast is caught and reported as different.
            fun <T> T.isContentsTheSame(second: Any) = try {
                this == second as String
            } catch (e: Exception) {
                false
            }

            // Items that implement DifItem compare themselves; anything else falls back to the helpers above
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean {
                val first: Any = oldItem
                val second: Any = newItem
                return try {
                    if (first is DifItem<*> && second is DifItem<*>) first.areItemsTheSame(second)
                    else first.isTheSame(second)
                } catch (e: Exception) {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean {
                val first: Any = oldItem
                val second: Any = newItem
                return try {
                    if (first is DifItem<*> && second is DifItem<*>) first.areContentsTheSame(second)
                    else first.isContentsTheSame(second)
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        AdapterImagePagerItemBinding.inflate(inflater, parent, attachToParent)

    override fun BaseViewHolder<AdapterImagePagerItemBinding, String>.bindActionTo(data: String) {
        binding.apply {
            // The position is read when the click happens, not captured at bind, so it stays right
            // after items shift. It is RecyclerView.NO_POSITION if the holder is no longer bound.
            root.setOnClickListener { _onItemClick(absoluteAdapterPosition) }
            imageView.loadImage(data)
        }
    }
}
