/*
 * Wraps the view-binding inflate call as a function object that takes an inflater, an optional
 * parent and an attach flag and returns the fragment's binding.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import android.view.LayoutInflater
import android.view.ViewGroup

import io.melteto.kiosk.databinding.KioskFragmentDepartmentCategoriesBinding

internal object DepartmentCategoriesFragmentInflaterClosure :
    (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentDepartmentCategoriesBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): KioskFragmentDepartmentCategoriesBinding {
        return KioskFragmentDepartmentCategoriesBinding.inflate(inflater, parent, attachToParent)
    }
}
