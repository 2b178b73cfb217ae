/*
 * Gives ProductCountingHelper an authentication-page listener whose openPage deliberately does
 * nothing.
 */
package io.melteto.kiosk.ui.activities.home.home

import io.melteto.product.ProductCountingHelper

class HomeFragment_openAuthenticationPageListenerClosure internal constructor() :
    ProductCountingHelper.OpenAuthenticationPage {
    override fun openPage() {}
}
