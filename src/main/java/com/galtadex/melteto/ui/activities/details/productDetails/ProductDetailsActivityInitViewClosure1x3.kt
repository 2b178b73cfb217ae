/*
 * Keeps the product details indicator in step with the ViewPager2 by passing it every selected
 * page position.
 */
package com.galtadex.melteto.ui.activities.details.productDetails

import androidx.viewpager2.widget.ViewPager2

import com.galtadex.melteto.databinding.ActivityProductDetailsBinding

class ProductDetailsActivityInitViewClosure1x3(
    private val binding: ActivityProductDetailsBinding
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Zero-based, as ViewPager2 reports it.
        binding.indicator.onPageChange(position)
    }
}
