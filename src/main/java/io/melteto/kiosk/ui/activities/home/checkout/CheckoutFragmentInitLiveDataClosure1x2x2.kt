/*
 * Ignores the string it receives and tells the fragment to finish its timer.
 */
package io.melteto.kiosk.ui.activities.home.checkout

internal class CheckoutFragmentInitLiveDataClosure1x2x2(
    private val fragment: CheckoutFragment,
) : (String) -> Unit {
    override fun invoke(ignored: String) {
        fragment.finishTimer()
    }
}
