/*
 * Supplies the search screen's view-binding factory as one shared function object that forwards to
 * FragmentSearchBinding.inflate.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentSearchBinding

object SearchFragmentInflaterClosure :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSearchBinding {
        // The third argument decides whether the inflated root is attached to the parent right
        // away.
        return FragmentSearchBinding.inflate(p1, p2, p3)
    }
}
