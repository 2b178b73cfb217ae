/*
 * Wraps the generated binding's inflate call in a function object of type (LayoutInflater,
 * ViewGroup?, Boolean) -> binding, so code that expects that function type can build the
 * department products view.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentDepartmentProductsBinding

internal object DepartmentProductsFragmentInflaterClosure :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentDepartmentProductsBinding {
    override fun invoke(
        p0: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentDepartmentProductsBinding =
        FragmentDepartmentProductsBinding.inflate(p0, group, attachToParent)
}
