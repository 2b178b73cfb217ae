/*
 * Subclasses supply a layout id and a setup step. onCreateView inflates the layout unattached, and
 * onViewCreated hands the new view to setupView, so setup reruns whenever the view is recreated.
 * updateData is public so a host can call it.
 */
package com.galtadex.melteto.base.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galtadex.melteto.model.cartModels.CartInfo

// Fragment built from a layout id; BaseActivity hands it every cart change
abstract class BaseFragment : Fragment() {

    protected abstract fun getContentView(): Int

    protected abstract fun setupView(view: View, savedInstanceState: Bundle?)

    abstract fun updateData(cartInfo: CartInfo?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getContentView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view, savedInstanceState)
    }
}
