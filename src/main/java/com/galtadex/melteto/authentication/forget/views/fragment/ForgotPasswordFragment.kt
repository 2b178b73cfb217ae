/*
 * Password-restore screen: the button checks the email locally, then calls the restore-password
 * API through RetrofitConfig while the host BaseActivity shows its loading dialog. A result of 1
 * shows the server's message and pops this fragment once OK is tapped; any other result shows the
 * response message as a warning.
 */
package com.galtadex.melteto.authentication.forget.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shared.helper.EmailAddressValidator
import io.reactivex.functions.Consumer

class ForgotPasswordFragment : BaseFragment() {

    companion object {
        val TAG: String = ForgotPasswordFragment::class.java.simpleName

        fun newInstance(): ForgotPasswordFragment = ForgotPasswordFragment()
    }

    override fun getContentView(): Int = R.layout.fragment_forgot_password

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        val emailEdittext = view.findViewById<EditText>(R.id.emailEdittext)
        val restoreButton = view.findViewById<Button>(R.id.restorePasswordButton)
        view.findViewById<ImageView>(R.id.closeImageView).setOnClickListener { requireActivity().onBackPressed() }
        restoreButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, requireContext())
        restoreButton.setOnClickListener {
            val email = Helper.getInputFieldText(emailEdittext).trim()
            // An invalid address stops here with focus on the field; no request is sent.
            if (!EmailAddressValidator.validate(email)) {
                emailEdittext.requestFocus()
                DialogUtils.createDialogWithOkButton(null, getString(R.string.invalid_email), activity)
                return@setOnClickListener
            }
            // The host must be a BaseActivity, since the cast gives access to its loading-dialog
            // methods.
            val activity = activity as BaseActivity
            activity.showLoadingDialog()
            RetrofitConfig.subscribe(MelteToApiServices.createRestorePasswordApiObservable(email), Consumer {
                // Dismissed before branching, so the dialog closes on both outcomes.
                activity.dismissLoadingDialog()
                if (it.result == 1) {
                    // as? yields null when "message" is missing or not a String, which leaves the
                    // dialog without body text.
                    DialogUtils.createDialogWithOkButton(getString(R.string.success), it.data["message"] as? String, activity) {
                        parentFragmentManager.popBackStack()
                    }
                } else {
                    DialogUtils.createDialogWithOkButton(getString(R.string.msg_warning), it.message, activity)
                }
            }, activity)
        }
    }

    override fun updateData(cartInfo: CartInfo?) {}
}
