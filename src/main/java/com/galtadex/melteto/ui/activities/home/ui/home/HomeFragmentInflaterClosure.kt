/*
 * Wraps FragmentHomeBinding.inflate as a single stateless function object that takes an inflater,
 * an optional parent and an attach flag, and returns the binding.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentHomeBinding

internal object HomeFragmentInflaterClosure : (
    LayoutInflater, ViewGroup?, Boolean
) -> FragmentHomeBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(p1, p2, p3)
    }
}
