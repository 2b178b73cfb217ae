/*
 * Ignores the string it receives and tells the fragment to finish its timer.
 */
package io.melteto.kiosk.ui.activities.home.checkout

internal class CheckoutFragmentInitLiveDataClosure1x4x1(
    private val fragment: CheckoutFragment,
) : (String) -> Unit {
    override fun invoke(ignored: String) {
        fragment.finishTimer()
    }
}
