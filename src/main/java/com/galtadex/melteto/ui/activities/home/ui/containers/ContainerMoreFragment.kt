package com.galtadex.melteto.ui.activities.home.ui.containers

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.databinding.FragmentContainerMoreBinding
import com.galtadex.melteto.ui.base.BaseContainerFragment

class ContainerMoreFragment : BaseContainerFragment<FragmentContainerMoreBinding>() {
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentContainerMoreBinding =
        FragmentContainerMoreBinding::inflate
}
