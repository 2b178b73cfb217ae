/*
 * Hands BaseContainerFragment the generated FragmentContainerMoreBinding inflate function, which
 * creates this fragment's view binding.
 */
package com.galtadex.melteto.ui.activities.home.ui.containers

import com.galtadex.melteto.databinding.FragmentContainerMoreBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

class ContainerMoreFragment : BaseContainerFragment<FragmentContainerMoreBinding>() {
    override fun getInflater() = FragmentContainerMoreBinding::inflate
}
