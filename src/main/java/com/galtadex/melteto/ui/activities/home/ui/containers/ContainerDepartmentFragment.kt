/*
 * Supplies the generated FragmentContainerDepartmentBinding inflate function so
 * BaseContainerFragment can build this fragment's layout.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import com.galtadex.melteto.databinding.FragmentContainerDepartmentBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

class ContainerDepartmentFragment : BaseContainerFragment<FragmentContainerDepartmentBinding>() {
    override fun getInflater() = FragmentContainerDepartmentBinding::inflate
}
