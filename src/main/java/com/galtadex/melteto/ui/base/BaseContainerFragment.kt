/*
 * Fragment holding a nested navigation host whose destination changes are reported to the host
 * activity. onCreateView inflates the subclass binding and looks up the child nav host by id. If
 * the host is found, it registers a listener before returning the root view.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.galtadex.melteto.R
import com.galtadex.melteto.ui.activities.home.HomeActivity

/**
 * Base container hosting a nested navigation graph
 */
abstract class BaseContainerFragment<VB : ViewBinding> : Fragment() {
    /*
     *  Binding inflater
     */
    protected abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = getInflater().invoke(inflater, container, false)
        // If the child fragment is not found, no listener is added and the root is returned as is.
        childFragmentManager.findFragmentById(R.id.container_nav_host_fragment)?.findNavController()
            ?.run {
                addOnDestinationChangedListener { _, destination, arguments ->
                    activity.let {
                        // Only a HomeActivity host receives destination ids; other hosts are
                        // ignored.
                        if (it is HomeActivity)
                            it.destinationChanged(destination.id)
                    }
                }

            }
        return binding.root
    }


}
