/*
 * Wraps the generated binding's inflate call as a singleton function object that takes an
 * inflater, an optional parent and an attach flag, passing all three straight through.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts

import android.view.LayoutInflater
import android.view.ViewGroup

import com.galtadex.melteto.databinding.FragmentCategoryProductsBinding

internal object CategoryProductsFragmentInflaterClosure :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategoryProductsBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentCategoryProductsBinding =
        FragmentCategoryProductsBinding.inflate(p1, p2, p3)
}
