/*
 * Shows a list of image strings from the launching intent in two linked views: a swipeable pager
 * of full images and a horizontal strip. Swiping the pager tells the strip which page is selected,
 * and tapping a strip item moves the pager to that position. Both views start at the intent's
 * selected index, and the close button finishes the activity.
 */
package com.galtadex.melteto.ui.fullScreenImageActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.galtadex.melteto.databinding.ActivityFullScreenImageBinding
import com.galtadex.melteto.ui.adapters.SelectableImagePagerAdapter
import io.melteto.kiosk.ui.adapters.ImageZoomSliderListAdapter

@Suppress("DEPRECATION")
class FullScreenImageActivity : AppCompatActivity() {

    private val binding by lazy { ActivityFullScreenImageBinding.inflate(layoutInflater) }
    private val adapter by lazy { ImageZoomSliderListAdapter() }
    /**
     * This must stay lazy because imageClickListener is declared further down, so building the
     * adapter eagerly here would pass the listener before it is assigned.
     */
    private val selectableImagePagerAdapter by lazy { SelectableImagePagerAdapter(imageClickListener) }
    /**
     * A missing extra gives an empty list, so both views start with no items.
     */
    private val images by lazy { intent.getStringArrayListExtra("ImagesList") ?: arrayListOf() }
    /**
     * Defaults to the first image when the extra is absent.
     */
    private val index by lazy { intent.getIntExtra("SelectedIndex", 0) }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectableImagePagerAdapter.setSelectedItemPosition(position)
        }
    }

    private val imageClickListener: (position: Int) -> Unit = ::scrollToPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {

        binding.selectedImageViewPager.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.selectedImageViewPager.adapter = selectableImagePagerAdapter
        selectableImagePagerAdapter.setSelectedItemPosition(index)
        selectableImagePagerAdapter.submitList(images)

        binding.imageViewPager.adapter = adapter
        adapter.submitList(images)
        binding.imageViewPager.currentItem = index
        // The strip's starting selection is set directly from the same index above, not through
        // this callback.
        binding.imageViewPager.registerOnPageChangeCallback(pageChangeCallback)

        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun scrollToPage(p: Int) {
        binding.imageViewPager.currentItem = p
    }

}
