/*
 * Inflates the sale screen's view binding by passing the inflater, optional parent and attach flag
 * straight to FragmentSaleBinding.inflate.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentSaleBinding

internal object SaleFragmentInflaterClosure : (
    LayoutInflater,
    ViewGroup?,
    Boolean,
) -> FragmentSaleBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSaleBinding =
        FragmentSaleBinding.inflate(p1, p2, p3)
}
