/*
 * Keeps the binding's indicator in step with a ViewPager2 by forwarding each selected page
 * position to it.
 */
package com.galtadex.melteto.ui.activities.details.modificationProductDetails

import androidx.viewpager2.widget.ViewPager2

import com.galtadex.melteto.databinding.ActivityProductModificationsDetailsBinding

class ProductModificationsDetailsActivityInitViewClosure1x2(
    private val binding: ActivityProductModificationsDetailsBinding
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The position is zero-based, as ViewPager2 reports it.
        binding.indicator.onPageChange(position)
    }
}
