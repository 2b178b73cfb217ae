/*
 * Binds each banner to a nested horizontal RecyclerView that lists its slides through a new
 * BannerSlideAdapter. The layout type picks slider mode, which adds a PagerSnapHelper and a
 * self-reposting Runnable kept in the view's tag. Since holders are recycled, every bind first
 * drops the previous fling listener and Runnable.
 */
package io.melteto.layoutview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import io.melteto.layoutview.databinding.AdapterHomeBannerListItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.ContainerWidthType
import io.melteto.models.models.bannerModels.BannerModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.SizeModel

/**
 * The banners of a banner-group widget. A slider banner pages through its slides one at a time and moves on
 * by itself every [_displayTimeout] seconds; any other banner shows its slides side by side.
 */
class HomeBannerAdapter(
    private val _listener: BannerSlideAdapter.OnBannerClickListener?,
    private val _displayTimeout: Int?,
    private val _size: SizeModel?,
    private val _containerWidth: ContainerWidthType?,
    private val _layout: LayoutModel.Layout?
) : BaseListAdapter<BannerModel, AdapterHomeBannerListItemBinding>(
    object : DiffUtil.ItemCallback<BannerModel>() {
        /**
         * Both checks use equals, so a banner with any changed field is treated as a new item, not
         * updated in place.
         */
        override fun areItemsTheSame(oldItem: BannerModel, newItem: BannerModel) = oldItem == newItem

        override fun areContentsTheSame(oldItem: BannerModel, newItem: BannerModel) = oldItem == newItem
    }
) {

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterHomeBannerListItemBinding =
        AdapterHomeBannerListItemBinding.inflate(inflater, parent, attachToParent)

    override fun BaseViewHolder<AdapterHomeBannerListItemBinding, BannerModel>.bindActionTo(data: BannerModel) {
        val slides = data.slides.orEmpty()
        val isSlider = BannerColumnsType.findByValue(_layout?.type) == BannerColumnsType.SLIDER
        val banner = binding.banner
        banner.layoutManager = LinearLayoutManager(
            holderContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Passes 1 for a slider and otherwise the slide count, so three slides pass 3.
        banner.adapter = BannerSlideAdapter(
            _listener,
            _size,
            if (isSlider) 1 else slides.size,
            _containerWidth
        ).apply { submitList(slides) }

        // attachToRecyclerView throws if an OnFlingListener is already set, and a recycled view
        // keeps one from an earlier slider bind. Clearing it, and removing the stored Runnable,
        // stops an old banner's snapping and loop from carrying over.
        banner.onFlingListener = null
        (banner.tag as? Runnable)?.let { banner.removeCallbacks(it) }
        if (isSlider) {
            PagerSnapHelper().attachToRecyclerView(banner)
            // Converts seconds to milliseconds, so 5 gives 5000. A null or 0 timeout gives no
            // auto-advance, and so does a single slide.
            val timeout = (_displayTimeout ?: 0) * 1000L
            if (timeout > 0 && slides.size > 1) {
                val next = object : Runnable {
                    override fun run() {
                        val current = (banner.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // Wraps to the start: with 3 slides and slide 2 first visible, it scrolls
                        // to 0.
                        banner.smoothScrollToPosition((current + 1) % slides.size)
                        // Reposts itself, so the loop runs until a later bind of this view removes
                        // it.
                        banner.postDelayed(this, timeout)
                    }
                }
                banner.tag = next
                banner.postDelayed(next, timeout)
            }
        }
    }
}
