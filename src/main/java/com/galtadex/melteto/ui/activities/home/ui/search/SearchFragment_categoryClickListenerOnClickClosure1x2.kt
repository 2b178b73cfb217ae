/*
 * Toggles the fragment's scrolling from a boolean: true disables it, false re-enables it.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

class SearchFragment_categoryClickListenerOnClickClosure1x2(private val fragment: SearchFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) fragment.disableScroll() else fragment.enableScroll()
    }
}
