/*
 * Base fragment that inflates its view from a binding inflater supplied by the subclass and keeps
 * the binding when the view is recreated. Snack bars and keyboard hiding go through a
 * BaseActivityNew host.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.models.RequestState

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private lateinit var _binding: VB
    protected val binding: VB
        get() = _binding

    /**
     * When true, every onCreateView inflates a fresh binding and calls initView again; when false,
     * only the first view does.
     */
    protected var mIsReflate = false

    protected abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected abstract fun initView(binding: VB)

    /**
     * Cached on first use, so it must first be read while attached to a BaseActivityNew; the cast
     * fails otherwise.
     */
    protected val mActivity by lazy {
        (activity as BaseActivityNew)
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun requestState(requestState: RequestState) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        if (!::_binding.isInitialized || mIsReflate) {
            _binding = getInflater()(inflater, container, false)
            initView(_binding)
        }

        return binding.root
    }

    fun showSnackBar(message: String?) {
        if (message != null) {
            (mActivity).showSnackBar(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (mActivity).hideSoftInput()
    }

}
