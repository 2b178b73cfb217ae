/*
 * Supplies a fragment's argument bundle for navigation-argument reading, and throws
 * IllegalStateException when the fragment has no arguments.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts

import android.os.Bundle

import androidx.fragment.app.Fragment

class CategoryProductsFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
