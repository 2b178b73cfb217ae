/*
 * Provides BaseContainerFragment with the generated FragmentContainerStoreBinding inflate function
 * that builds this fragment's view binding.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import com.galtadex.melteto.databinding.FragmentContainerStoreBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

class ContainerStoresFragment : BaseContainerFragment<FragmentContainerStoreBinding>() {
    override fun getInflater() = FragmentContainerStoreBinding::inflate
}
