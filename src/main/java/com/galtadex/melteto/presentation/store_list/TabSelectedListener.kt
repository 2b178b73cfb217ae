/*
 * Moves the ViewPager2 to the page whose index matches the selected tab's position. Unselect and
 * reselect events are ignored, so tapping the current tab again changes nothing.
 */
package com.galtadex.melteto.presentation.store_list

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val viewPager: ViewPager2) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
