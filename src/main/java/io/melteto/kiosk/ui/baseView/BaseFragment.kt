/*
 * Provides a base fragment that inflates a view binding through the subclass's lambda and calls
 * initView on the first onCreateView, or on every call while mIsReflate is true. Otherwise the
 * earlier binding root is reused when the view is recreated. It also forwards non-null snackbar
 * messages to the hosting BaseActivity and hides the soft keyboard when the view is destroyed.
 */
package io.melteto.kiosk.ui.baseView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.melteto.models.extensions.hideSoftInput

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Resolved on first access, and requires the host activity to be a BaseActivity.
     */
    protected val shared by lazy { (activity as BaseActivity).shared }
    private lateinit var _binding: VB
    protected var mIsReflate = false

    protected val binding: VB
        get() = _binding


    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected abstract fun initView(binding: VB)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::_binding.isInitialized || mIsReflate) {
            _binding = this.inflater(inflater, container, false)
            initView(binding)
        }
        return binding.root
    }
    fun showSnackBar(message: String?) {
        message?.let {
            (activity as BaseActivity).showSnackBar(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ((activity) as BaseActivity).hideSoftInput()
    }
}
