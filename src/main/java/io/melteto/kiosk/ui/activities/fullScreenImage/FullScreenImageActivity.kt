/*
 * Shows the images passed in the intent in a swipeable pager with a page indicator, starting at
 * the requested one.
 */
package io.melteto.kiosk.ui.activities.fullScreenImage

import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import io.melteto.kiosk.databinding.KioskActivityFullScreenImageBinding
import io.melteto.kiosk.ui.adapters.ImageZoomSliderListAdapter
import io.melteto.kiosk.ui.baseView.BaseActivity

/** A product's pictures full screen (extras "ImagesList" and "SelectedIndex", as in the app's FullScreenImageActivity), opened at the chosen one; the close button goes back. */
class FullScreenImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = KioskActivityFullScreenImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extra the list is empty, so the pager and indicator both show zero pages.
        val images = intent.getStringArrayListExtra("ImagesList") ?: arrayListOf()
        binding.imageViewPager.adapter = ImageZoomSliderListAdapter().apply { submitList(images) }
        binding.imageViewIndicator.setNoOfPages(images.size)
        // Keeps the indicator in step with swipes as well as with the programmatic jump below.
        binding.imageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = binding.imageViewIndicator.onPageChange(position)
        })
        // Set after the adapter has its list so the target page exists; false jumps there without
        // animating the pages in between.
        binding.imageViewPager.setCurrentItem(intent.getIntExtra("SelectedIndex", 0), false)
        binding.closeButton.setOnClickListener { finish() }
    }
}
