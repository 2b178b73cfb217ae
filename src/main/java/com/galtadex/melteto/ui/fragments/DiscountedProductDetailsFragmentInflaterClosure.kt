/*
 * Inflates FragmentDiscountProductDetailsBinding as a singleton function object, passing the
 * inflater, the optional parent and the attach flag unchanged to the binding's generated inflate.
 */
package com.galtadex.melteto.ui.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentDiscountProductDetailsBinding

internal object DiscountedProductDetailsFragmentInflaterClosure :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentDiscountProductDetailsBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): FragmentDiscountProductDetailsBinding {
        return FragmentDiscountProductDetailsBinding.inflate(inflater, parent, attachToRoot)
    }
}
