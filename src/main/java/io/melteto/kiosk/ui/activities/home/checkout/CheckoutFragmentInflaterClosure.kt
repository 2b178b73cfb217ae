/*
 * Wraps the generated checkout binding's inflate call as a function object, passing the inflater,
 * optional parent and attach flag through unchanged.
 */
package io.melteto.kiosk.ui.activities.home.checkout

import android.view.LayoutInflater
import android.view.ViewGroup

import io.melteto.kiosk.databinding.KioskFragmentCheckoutBinding

internal object CheckoutFragmentInflaterClosure : (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentCheckoutBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
        KioskFragmentCheckoutBinding.inflate(inflater, container, attach)
}
