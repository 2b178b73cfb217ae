/*
 * Shows a payment page in a dialog and reports the outcome to the hosting activity. The page's
 * URL, payment type and order response are passed in through newInstance and read lazily from the
 * arguments. A WebViewClient checks each navigation against two result prefixes. On success it
 * calls OrderPaymentActivity.successWebEbt and then dismisses the dialog; on failure it only
 * dismisses.
 */
package com.galtadex.melteto.ui.activities.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.DialogFragment

import com.galtadex.melteto.R
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity

class WebViewFragment : DialogFragment() {

    private var redirected = false

    /**
     * Maps the stored PaymentType.value string back to the enum through findByValue; it is null
     * when there are no arguments.
     */
    private val paymentType: PaymentType? by lazy {
        val paymentType = arguments?.getString("payment_type")
        val findByValue = PaymentType.findByValue(paymentType)
        findByValue
    }

    private val data: CreateOrderResponseModel? by lazy {
        arguments?.getParcelable("data")
    }

    private val url: String? by lazy {
        arguments?.getString("url")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stops a tap outside the dialog from closing it before a result redirect arrives.
        dialog?.setCanceledOnTouchOutside(false)
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    when {
                        // A prefix match, so a result URL that carries extra path or query text
                        // still matches.
                        it.startsWith("le://pay-secure/success") -> {
                            redirected = true
                            // This cast throws if the host activity is not an
                            // OrderPaymentActivity.
                            val activity = activity as OrderPaymentActivity
                            activity.successWebEbt(paymentType, data)
                            dismiss()
                        }
                        it.startsWith("le://pay-secure/failed") -> {
                            redirected = true
                            dismiss()
                        }
                    }
                }
                // Returning false lets the WebView go on loading every URL itself, including the
                // result URLs.
                return false
            }
        }
        // With no URL the WebView stays blank and only the failure-free dialog remains.
        url?.let {
            requireView().findViewById<WebView>(R.id.webview).loadUrl(it)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(paymentType: PaymentType, url: String, data: CreateOrderResponseModel) = WebViewFragment().apply {
            val b = Bundle()
            // These keys must match the ones read by the lazy properties above.
            b.putString("payment_type", paymentType.value)
            b.putString("url", url)
            b.putParcelable("data", data)
            arguments = b
        }
    }
}
