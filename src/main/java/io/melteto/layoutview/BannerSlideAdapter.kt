/*
 * Binds banner slides into list rows. Each row gets its height from the fixed height or the aspect
 * ratio in the shared size model, and its corner radius and margins from the container width type.
 * Its tint, HTML title and HTML text come from the slide itself. Binding also sets the
 * data-binding variables and installs a click handler that looks up the slide when tapped and
 * passes its action to the external listener, if there is one.
 */
package io.melteto.layoutview

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melteto.layoutview.databinding.AdapterBannerSlideItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.ContainerWidthType
import io.melteto.models.enum_.TextAlignmentType
import io.melteto.models.extensions.convertToPoint
import io.melteto.models.extensions.getDisplayWeight
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.models.bannerModels.SlideModel
import io.melteto.models.models.homePageModels.SizeModel
import io.melteto.models.utils.DifItem
import kotlin.math.roundToInt

/**
 * The size, count and width type apply to every row. A null count means the whole value from
 * getDisplayWeight is used as the row width.
 */
class BannerSlideAdapter(
    private val _externalItemClickListener: OnBannerClickListener? = null,
    private val _size: SizeModel? = null,
    private val _count: Int? = null,
    private val _type: ContainerWidthType? = null
) : BaseListAdapter<SlideModel, AdapterBannerSlideItemBinding>(
    object : DiffUtil.ItemCallback<SlideModel>() {
        /**
         * A slide that implements DifItem decides identity itself; otherwise any two slides count
         * as the same item, so edits show up only through the contents check.
         */
        override fun areItemsTheSame(oldItem: SlideModel, newItem: SlideModel): Boolean =
            (oldItem as Any as? DifItem<*>)?.areItemsTheSame(newItem) ?: (newItem is SlideModel)

        override fun areContentsTheSame(oldItem: SlideModel, newItem: SlideModel): Boolean =
            (oldItem as Any as? DifItem<*>)?.areContentsTheSame(newItem) ?: (oldItem == newItem)
    }
) {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterBannerSlideItemBinding {
        return AdapterBannerSlideItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<AdapterBannerSlideItemBinding, SlideModel>.bindActionTo(
        data: SlideModel
    ) {
        val holder = this
        val binding = holder.binding
        // Example: a getDisplayWeight value of 1080 with a count of 3 gives a width of 360, which
        // the aspect-ratio branch below uses.
        val width = binding.root.context.getDisplayWeight() / (_count ?: 1)
        if (_type == ContainerWidthType.FULL) {
            binding.cardView.radius = 0f
            (binding.root.layoutParams as RecyclerView.LayoutParams).setMargins(0, 16, 0, 0)
        } else {
            binding.cardView.radius = 4f
            (binding.root.layoutParams as RecyclerView.LayoutParams).setMargins(16, 16, 16, 0)
        }
        // A numeric height wins over the aspect ratio. With no height, an aspect ratio of 2 and a
        // width of 360 give roundToInt(180f) = 180. With neither, the row matches its parent.
        binding.root.layoutParams.height = when {
            _size?.height?.toIntOrNull() != null -> {
                binding.root.context.convertToPoint(_size?.height?.toInt() ?: 1)
            }
            _size?.aspectRatio?.toFloatOrNull() != null -> {
                (width / (_size?.aspectRatio?.toFloatOrNull() ?: 1f)).roundToInt()
            }
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        // If parseColor rejects the tint colour, the opacity line is skipped and the reused view
        // keeps its previous foreground colour and alpha. A missing or non-numeric opacity makes
        // the foreground fully transparent.
        try {
            binding.foreground.setBackgroundColor(Color.parseColor(data.tintColor))
            binding.foreground.alpha =
                data.tintOpacity?.toFloatOrNull() ?: 0f
        } catch (e: Exception) {
            print(e.message)
        }
        binding.title.text = HtmlCompat.fromHtml(
            data.title?.content ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.title.gravity = TextAlignmentType.findGravityByValue(data.alignment)
        // LinkMovementMethod lets links inside the HTML title react to taps; the text below gets
        // the same.
        binding.title.movementMethod = LinkMovementMethod.getInstance()
        binding.text.text = HtmlCompat.fromHtml(
            data.text?.content ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.text.gravity = TextAlignmentType.findGravityByValue(data.alignment)
        binding.text.movementMethod = LinkMovementMethod.getInstance()
        binding.setVariable(BR.slide, data)
        binding.setVariable(BR.adapter, this@BannerSlideAdapter)
        binding.executePendingBindings()
        // The handler reads bindingAdapterPosition at tap time instead of capturing the bound
        // position, so it follows items that have moved. A NO_POSITION result is ignored.
        holder.itemView.apply {
            this.tag = holder.absoluteAdapterPosition
            this.setOnClickListener {
                val clickPosition = holder.bindingAdapterPosition
                if ((clickPosition != RecyclerView.NO_POSITION)) {
                    val element = getItem(holder.bindingAdapterPosition)
                    element?.let { _externalItemClickListener?.onItemClick(it.action) }
                }
            }
        }
    }

    interface OnBannerClickListener {
        fun onItemClick(item: ActionModel?)
    }
}
