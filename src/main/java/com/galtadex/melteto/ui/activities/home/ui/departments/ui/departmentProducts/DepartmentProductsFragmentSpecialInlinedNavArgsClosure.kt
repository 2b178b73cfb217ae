/*
 * Supplies the fragment's arguments bundle on demand and throws IllegalStateException when none
 * were set, so argument reads fail at once instead of yielding null.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts

import android.os.Bundle
import androidx.fragment.app.Fragment

class DepartmentProductsFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment,
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

}
