/*
 * The count and the items come straight from the given array, indexed by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, and the others stay at
 * STARTED.
 */
package com.galtadex.melteto.base.views.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

// Pages of a ViewPager, one fragment each
class DynamicPagerAdapter(fm: FragmentManager, private val fragments: Array<Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]
}
