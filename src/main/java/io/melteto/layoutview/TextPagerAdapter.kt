/*
 * Shows the text of each ColumnModel. The text is rendered as compact HTML when its format
 * resolves to HTML and as plain content otherwise. Diffing follows the same DifItem-or-equality
 * rule as the department list. Each bind also sizes the card and its right padding from the item
 * count and the item's position.
 */
package io.melteto.layoutview

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil

import io.melteto.layoutview.databinding.AdapterTextPagerBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.TextFormatType
import io.melteto.models.extensions.getScreenWidth
import io.melteto.models.models.homePageModels.ColumnModel
import io.melteto.models.utils.DifItem

class TextPagerAdapter :
    BaseListAdapter<ColumnModel, AdapterTextPagerBinding>(callback = object : DiffUtil.ItemCallback<Any>() {

        fun <T : Any> T.isTheSame(second: Any): Boolean = second is ColumnModel

        fun <T> T.isContentsTheSame(second: Any): Boolean =
            try {
                this == second as ColumnModel
            } catch (e: Exception) {
                false
            }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            try {
                if (oldItem is DifItem<*> && newItem is DifItem<*>) oldItem.areItemsTheSame(newItem)
                else newItem is ColumnModel
            } catch (e: Exception) {
                false
            }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            try {
                if (oldItem is DifItem<*> && newItem is DifItem<*>) oldItem.areContentsTheSame(newItem)
                else oldItem == newItem as ColumnModel
            } catch (e: Exception) {
                false
            }
    } as DiffUtil.ItemCallback<ColumnModel>) {


    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterTextPagerBinding =
        AdapterTextPagerBinding.inflate(inflater, parent, attachToParent)


    override fun BaseViewHolder<AdapterTextPagerBinding, ColumnModel>.bindActionTo(
        data: ColumnModel
    ) {
        binding.let {
            // A null content becomes an empty string before HTML parsing; the non-HTML branch
            // assigns content as it is.
            it.text.text = when (TextFormatType.findByValue(data.format)) {
                TextFormatType.HTML -> HtmlCompat.fromHtml(data.content ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
                else -> data.content
            }
            // Lets links inside the text, such as anchors from HTML content, respond to taps.
            it.text.movementMethod = LinkMovementMethod.getInstance()
            // With more than one item each card takes 75% of the screen width, e.g. 1080 px gives
            // 810 px; a single item fills its parent.
            it.root.layoutParams.width =
                if (itemCount > 1) (holderContext.getScreenWidth() * 0.75).toInt() else LinearLayout.LayoutParams.MATCH_PARENT

            // Only the last position gets no right padding; every other item keeps 100 px of gap
            // on its right.
            it.root
                .setPadding(
                    0,
                    0,
                    if (bindingAdapterPosition == itemCount - 1) 0 else 100,
                    0
                )
        }
    }
}
