/*
 * Shows one authentication fragment in authenticationFrameLayout: RegistrationFragment when the
 * intent's "isFromOrder" extra is true, LoginFragment otherwise. start sends no extras, so it
 * always opens on login.
 */
package com.galtadex.melteto.authentication.base.views.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.login.views.fragment.LoginFragment
import com.galtadex.melteto.authentication.registration.views.fragment.RegistrationFragment
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo

/** Hosts sign-in, sign-up, verification and password restore; a guest who just ordered starts on sign-up. */
class AuthenticationActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AuthenticationActivity::class.java))
        }
    }

    override fun getContentView(): Int = R.layout.activity_authentication

    override fun setupView() {
        // If the container already holds a fragment, as after recreation when the fragment manager
        // restores it, nothing is added, so no second fragment stacks on top.
        if (supportFragmentManager.findFragmentById(R.id.authenticationFrameLayout) != null) return
        val fragment = if (intent.getBooleanExtra("isFromOrder", false)) RegistrationFragment.newInstance()
        else LoginFragment.newInstance()
        supportFragmentManager.beginTransaction().add(R.id.authenticationFrameLayout, fragment).commit()
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {}

    override fun setupNeededToolbarIcons(menu: Menu?) {}
}
