/*
 * Gives BaseContainerFragment the generated FragmentContainerSaleBinding inflate function used to
 * create this fragment's view binding.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import com.galtadex.melteto.databinding.FragmentContainerSaleBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

class ContainerSaleFragment : BaseContainerFragment<FragmentContainerSaleBinding>() {
    override fun getInflater() = FragmentContainerSaleBinding::inflate
}
