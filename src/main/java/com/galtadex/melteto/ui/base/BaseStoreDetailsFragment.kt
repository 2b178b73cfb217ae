/*
 * Base fragment for store detail screens that wires up a shared toolbar with a back button, a cart
 * button, a title and colours. onViewCreated looks up the toolbar views by id and keeps them in
 * fields. setupToolbarColors and setAppBarTitle work on those fields, so they only take effect
 * after onViewCreated has run; before that the safe calls make them do nothing. The cart badge
 * count follows CartRepository's change stream, which is collected in the fragment's
 * lifecycleScope.
 */
package com.galtadex.melteto.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.custom_view.HeaderBackButton
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import kotlinx.coroutines.launch

abstract class BaseStoreDetailsFragment : BaseNewFragment() {

    private var toolbar: View? = null
    var toolbarCartView: CartView? = null
    private var toolbarTitle: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar_parent_layout)
        toolbarTitle = view.findViewById(R.id.toolbarTitle)

        view.findViewById<HeaderBackButton>(R.id.text_view_back)?.apply {

            setOnClickListener {
                // navigateUp returns false when the nav graph has no earlier destination. In that
                // case a single-store partner leaves by finishing the activity, and any other
                // partner goes back to the store list.
                if (!findNavController().navigateUp()) {
                    if (Prefs.getBoolean("pref_partner_is_one_store", false))
                        requireActivity().finish()
                    else {
                        // The remembered store and its kiosk flag are cleared before the store
                        // list opens.
                        MelteToPrefs.lastSelectedStoreId = null
                        MelteToPrefs.lastSelectedStoreIsKiosk = false
                        startActivity(
                            Intent(
                                requireContext(),
                                StoresListNewActivity::class.java
                            )
                        )
                    }
                }
            }

            // Single-store partners have no store list to go back to, so the button is hidden for
            // them.
            if (Prefs.getBoolean("pref_partner_is_one_store", false))
                visibility = View.GONE
            else
                visibility = View.VISIBLE
        }

        toolbarCartView = view.findViewById(R.id.toolbarCartView)

        toolbarCartView?.setOnClickListener {
            // A user counts as signed in only when the access token is neither null nor empty.
            // Otherwise the cart button opens AuthenticationActivity instead of the cart.
            val isAuth = !MelteToPrefs.accessToken.isNullOrEmpty()
            if (isAuth)
                CartActivityNew.start(requireContext())
            else
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
        }

        lifecycleScope.launch {
            CartRepository.listenChanges().collect { event ->
                when (event) {
                    is CartEvent.CartInfoChanged -> {
                        // A null cartInfo passes null through as the count.
                        toolbarCartView?.setProductCount(event.cartInfo?.totalCount)
                    }
                    is CartEvent.ProductNotAdded -> {

                    }
                    is CartEvent.ProductNotRemoved -> {

                    }
                    else -> {}
                }
            }
        }
    }


    fun setupToolbarColors(mainColor: Int, linkColor: Int) {
        // mainColor is used directly as a colour value, while linkColor is a colour resource id
        // resolved through ContextCompat. Any exception is swallowed, including the one
        // requireActivity or requireContext throw when the fragment is detached.
        try {
            requireActivity().window.statusBarColor = mainColor
            toolbar?.setBackgroundColor(mainColor)
            toolbarTitle?.setTextColor(ContextCompat.getColor(requireContext(), linkColor))
        } catch (e: Exception) {
        }
    }

    fun setAppBarTitle(title: String) {
        toolbarTitle?.text = title
    }
}
