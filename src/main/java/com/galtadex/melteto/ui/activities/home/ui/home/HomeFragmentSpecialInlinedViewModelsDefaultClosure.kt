/*
 * Returns the fragment it was built with on every call and holds no other state.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import androidx.fragment.app.Fragment

class HomeFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
