/*
 * Click handler for a LoadingButton. It closes the cart activity when the store is active and does
 * nothing otherwise.
 */
package com.galtadex.melteto.ui.activities.cart

import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton

internal class CartActivityNewSetupViewClosure1x2(
    private val isStoreActive: Boolean,
    private val activity: CartActivityNew
) : (LoadingButton) -> Unit {
    override fun invoke(it: LoadingButton) {
        if (!isStoreActive) {
            return
        }
        activity.finish()
    }
}
