/*
 * Returns the fragment's arguments Bundle for argument parsing and throws IllegalStateException
 * when the fragment has no arguments.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import android.os.Bundle

import androidx.fragment.app.Fragment

class DepartmentCategoriesFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val arguments = fragment.arguments
        if (arguments == null) {
            throw IllegalStateException("Fragment $fragment has null arguments")
        }

        return arguments
    }
}
