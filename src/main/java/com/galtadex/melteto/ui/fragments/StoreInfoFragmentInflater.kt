/*
 * Singleton function object that inflates StoreInfoFragmentBinding, forwarding inflater, parent
 * and attach flag unchanged; StoreInfoFragment returns it as its inflater.
 */
package com.galtadex.melteto.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.StoreInfoFragmentBinding

internal object StoreInfoFragmentInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> StoreInfoFragmentBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): StoreInfoFragmentBinding {
        return StoreInfoFragmentBinding.inflate(inflater, parent, attachToRoot)
    }
}
