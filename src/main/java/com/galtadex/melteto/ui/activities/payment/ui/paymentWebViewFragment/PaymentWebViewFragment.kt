/*
 * Runs one of three checkout flows inside a full-height bottom sheet WebView, chosen by comparing
 * the "payment_type" argument with PaymentType values. LIQ_PAY and FONDY load an HTML page built
 * around an embedded checkout script filled with the model's fields, while PAY_E_EZY loads the
 * model's form URL directly. The WebViewClient watches navigations and requests for internal close
 * URLs, sets _isSuccess and the client token, and dismisses the sheet. onDismiss hands both values
 * to the lambda registered through callback(), so that lambda must be set before the sheet can
 * close.
 */
package com.galtadex.melteto.ui.activities.payment.ui.paymentWebViewFragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.galtadex.melteto.databinding.FragmentLiqPayWebViewBinding
import com.galtadex.melteto.model.createOrderModels.FondyModel
import com.galtadex.melteto.model.createOrderModels.LiqPayModel
import com.galtadex.melteto.model.createOrderModels.PayEEzyModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogFragment

import io.melteto.models.extensions.getActionBarHeight

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentWebViewFragment : BaseBottomSheetDialogFragment<FragmentLiqPayWebViewBinding>() {

    /**
     * Invoked only from onDismiss; while it is null the result is dropped.
     */
    private var _callback: ((isSuccess: Boolean, token: String) -> Unit)? = null

    /**
     * Starts false and is set only by the request hooks; any other way of dismissing the sheet
     * reports the value it holds at that moment.
     */
    private var _isSuccess: Boolean = false

    /**
     * All three models share the "model" key, and each one is read only in the branch for its own
     * payment type.
     */
    private val _liqPayModel: LiqPayModel? by lazy {
        arguments?.getParcelable("model")
    }

    private val _fondyModel: FondyModel? by lazy {
        arguments?.getParcelable("model")
    }

    private val _payEEzyModel: PayEEzyModel? by lazy {
        arguments?.getParcelable("model")
    }

    private val _paymentType: String? by lazy {
        arguments?.getString("payment_type")
    }

    /**
     * Filled only on a PAY_E_EZY success, so other types always report an empty token.
     */
    private var _payEEzyClientToken: String = ""

    override val inflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentLiqPayWebViewBinding
        get() = FragmentLiqPayWebViewBinding::inflate

    override val isMatchParent: Boolean get() = true

    /**
     * A top margin equal to the action bar height keeps the sheet below the bar.
     */
    override val marginTop: Int
        get() = requireActivity().getActionBarHeight()

    override val isLockable: Boolean get() = true

    override fun initView(binding: FragmentLiqPayWebViewBinding) {
        // A string comparison against the enum's value; a missing or unknown type leaves the
        // WebView unloaded.
        if (_paymentType == PaymentType.LIQ_PAY.value) {
            val data = _liqPayModel?.data
            val sinature = _liqPayModel?.signature
            val lp = "<html>\n" +
                "<head>\n" +
                "<meta charset=\"UTF-8\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"> </head>\n" +
                "<body>\n" +
                "<div id=\"liqpay_checkout\">\n" +
                "</div>\n" +
                "<script> window.LiqPayCheckoutCallback = function () {\n" +
                "LiqPayCheckout.init({ data: \"" + data + "\",\n" +
                "signature: \"" + sinature + "\",\n" +
                "embedTo: \"#liqpay_checkout\", language: \"ru\", mode: \"embed\" }).on(\"liqpay.callback\", function (data) { console.log(data.status); console.log(data); })\n" +
                ".on(\"liqpay.ready\", function (data) { })\n" +
                ".on(\"liqpay.close\", function (data) { window.location = 'le_internal://liqpay/close'; }); };\n" +
                "</script> <script src=\"https://static.liqpay.ua/libjs/checkout.js\" async></script>\n" +
                "</body>\n" +
                "</html>"
            initVebView(binding, lp)
        } else if (_paymentType == PaymentType.FONDY.value) {
            val model = _fondyModel
            val html = "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">\n" +
                "</head>\n" +
                "<body>\n" +
                "<div id=\"fondy_checkout\"></div>\n" +
                "<script type=\"text/javascript\">\n" +
                "    document.addEventListener(\"DOMContentLoaded\", function(event) {\n" +
                "        \$ipsp.get('checkout').config({\n" +
                "            'wrapper': '#fondy_checkout',\n" +
                "            'ismodal': false,\n" +
                "        }).scope(function(){\n" +
                "            this.action('decline',function(data, type){\n" +
                "                window.location = 'le_internal://fondy/error?message=' + encodeURIComponent(data.error.message);\n" +
                "            });\n" +
                "            this.unbind('callback').action('callback', function(data, type) {\n" +
                "                if (data.action === 'redirect' && data.url.length > 0) {\n" +
                "                    this.iframe.src = data.url;\n" +
                "                }\n" +
                "                setTimeout(function() {\n" +
                "                    window.location = 'le_internal://fondy/close';\n" +
                "                }, 3000)\n" +
                "            });\n" +
                "            this.loadUrl('" + model?.url + "');\n" +
                "        });\n" +
                "    });\n" +
                "</script>\n" +
                "<script src=\"https://pay.fondy.eu/static_common/v1/checkout/ipsp.js\"></script>\n" +
                "</body>\n" +
                "</html>"
            initVebView(binding, html)
        } else if (_paymentType == PaymentType.PAY_E_EZY.value) {
            // A missing model gives an empty string, which is then passed to loadUrl.
            val payFormUrl = _payEEzyModel?.payFormUrl ?: ""
            initVebView(binding, payFormUrl)
        }
    }

    /**
     * loadHtml holds markup for LIQ_PAY and FONDY but a URL for PAY_E_EZY; the branch at the end
     * decides how it is loaded.
     */
    private fun initVebView(binding: FragmentLiqPayWebViewBinding, loadHtml: String) {
        binding.webPageContainer.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Keep the progress bar a little longer so the embedded checkout can render
                lifecycleScope.launch {
                    // The progress bar is hidden 2 s after each page finishes, on the fragment's
                    // lifecycle scope.
                    delay(2000L)
                    binding.webPageContainerProgressBar.isVisible = false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true keeps the WebView from trying to load the custom-scheme URL after
                // the dismiss.
                if (_paymentType == PaymentType.LIQ_PAY.value && url?.contains("le_internal://liqpay/close") == true) {
                    dismiss()
                    return true
                }
                // This check applies to every payment type; the link is handed to whatever app
                // handles that scheme.
                if (url?.contains("privat24://") == true) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Privat24 app not available: open its store page instead
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The new-task flag is added only on this store-page fallback.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.data = Uri.parse("market://details?id=ua.privatbank.ap24")
                        startActivity(intent)
                    }
                    // True in both branches, so the WebView never loads this scheme itself.
                    return true
                }
                return false
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // The default implementation returns null, so every request still loads normally;
                // the checks below only observe.
                val response = super.shouldInterceptRequest(view, request)
                // The query is cleared before logging, so parameters such as tokens are not
                // written to the log.
                Log.e("REQUEST_URL", "${request?.url?.buildUpon()?.clearQuery()?.build()}")
                try {
                    if (_paymentType == PaymentType.LIQ_PAY.value) {
                        // This flag is sticky: once any request carries an order_id query
                        // parameter, success stays true. getQueryParameter throws
                        // UnsupportedOperationException for non-hierarchical URIs, which the catch
                        // below absorbs.
                        val orderId = request?.url?.getQueryParameter("order_id")
                        if (!_isSuccess) {
                            _isSuccess = (orderId != null)
                        }
                    } else if (_paymentType == PaymentType.FONDY.value) {
                        // With a null request, toString gives "null", which never matches.
                        if (request?.url.toString().contains("le_internal://fondy/close")) {
                            _isSuccess = true
                            dismiss()
                        }
                    } else if (_paymentType == PaymentType.PAY_E_EZY.value) {
                        if (request?.url.toString().contains("leinternal://payeezy/close?error=0&clientToken=")) {
                            _payEEzyClientToken = "${request?.url?.getQueryParameter("clientToken")}"
                            _isSuccess = true
                            dismiss()
                        }
                    }
                } catch (ex: UnsupportedOperationException) {
                    System.out.print(ex.message)
                }
                return response
            }
        }
        // Set after the client and before loading, because the embedded checkout pages rely on
        // script.
        binding.webPageContainer.settings.javaScriptEnabled = true
        if (_paymentType == PaymentType.PAY_E_EZY.value)
            binding.webPageContainer.loadUrl(loadHtml)
        else
            binding.webPageContainer.loadDataWithBaseURL(
                binding.webPageContainer.url,
                loadHtml,
                "text/html",
                "UTF-8",
                null
            )
    }

    /**
     * Runs on every dismissal, including a user swipe, so the callback receives false unless a
     * hook has already set success.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _callback?.invoke(_isSuccess, _payEEzyClientToken)
    }

    /**
     * A later call replaces any earlier lambda.
     */
    fun callback(callback: (isSuccess: Boolean, token: String) -> Unit) {
        _callback = callback
    }
}
