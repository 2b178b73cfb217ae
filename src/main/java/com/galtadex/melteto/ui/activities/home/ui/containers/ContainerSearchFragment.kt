/*
 * Passes the generated FragmentContainerSearchBinding inflate function to BaseContainerFragment to
 * create this fragment's view binding.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import com.galtadex.melteto.databinding.FragmentContainerSearchBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

class ContainerSearchFragment : BaseContainerFragment<FragmentContainerSearchBinding>() {
    override fun getInflater() = FragmentContainerSearchBinding::inflate
}
