/*
 * Shows the verification screen for the email passed to newInstance, with that email drawn in red
 * inside the message, and connects the code field and buttons to VerifyViewModel. The view model's
 * inProgress locks the inputs and shows the spinner. Its isVerified opens StoresListNewActivity
 * once, guarded by verifiedHandled, which is kept across recreation through saved state. A
 * non-null message appears in a warning dialog. The verify and resend taps read the verification
 * token from prefs and do nothing when it is empty. Otherwise they pass the package name, SDK
 * level and the host BaseActivity's version name to the view model.
 */
package com.galtadex.melteto.authentication.verification.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity

class VerifyFragment : Fragment() {

    companion object {
        val TAG: String = VerifyFragment::class.java.simpleName
        private const val EMAIL: String = "email"
        private const val VERIFIED_HANDLED: String = "verified_handled"

        /**
         * The email only travels through the arguments bundle, and onActivityCreated reads it back
         * under the same key.
         */
        fun newInstance(email: String): VerifyFragment {
            val fragment = VerifyFragment()
            val bundle = Bundle()
            bundle.putString(EMAIL, email)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: VerifyViewModel
    /**
     * Stops a repeated true from isVerified, such as LiveData re-delivering its value after the
     * view is recreated, from starting the next activity twice.
     */
    private var verifiedHandled = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(VERIFIED_HANDLED, verifiedHandled)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.verify_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores the guard after recreation; with no saved state, the current value is kept.
        verifiedHandled = savedInstanceState?.getBoolean(VERIFIED_HANDLED, verifiedHandled) ?: verifiedHandled
        // Falls back to three spaces when no email argument is present.
        val email = arguments?.getString(EMAIL, "   ") ?: "   "
        val text = this.getString(R.string.we_have_sent_a_verification).replace("{{email}}", email)
        val index = text.indexOf(email)
        if (index > -1) {
            val end = index + email.length
            val spannableString = SpannableString(text)
            val colorSpan = ForegroundColorSpan(Color.RED)
            spannableString.setSpan(colorSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.verifyText).text = spannableString
        } else {
            requireView().findViewById<TextView>(R.id.verifyText).text = text
        }
        val color = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(requireContext(), R.color.app_base_color),
            BlendModeCompat.SRC_IN
        )
        // Tints the field's first compound drawable, the left or start one, with the app base
        // color using SRC_IN.
        requireView().findViewById<EditText>(R.id.codeEdittext).compoundDrawables[0].colorFilter =
            color

        val verifyButton = requireView().findViewById<Button>(R.id.verifyButton)
        verifyButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, requireContext())

        // Scoping to the fragment keeps the same view model, and its LiveData values, across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(VerifyViewModel::class.java)
        // Only true locks the input; false or null re-enables the field and button and hides the
        // spinner.
        viewModel.inProgress.observe(viewLifecycleOwner) { t ->
            when (t) {
                true -> {
                    requireView().findViewById<EditText>(R.id.codeEdittext).isEnabled = false
                    requireView().findViewById<Button>(R.id.verifyButton).isEnabled = false
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.VISIBLE
                }
                else -> {
                    requireView().findViewById<EditText>(R.id.codeEdittext).isEnabled = true
                    requireView().findViewById<Button>(R.id.verifyButton).isEnabled = true
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.GONE

                }
            }
        }

        // The guard is reset whenever the value is not true, so a later true navigates again.
        viewModel.isVerified.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    if (!verifiedHandled) {
                        verifiedHandled = true
                        startActivity(
                            Intent(this.activity, StoresListNewActivity::class.java)
                        )
                    }
                }
                else -> verifiedHandled = false
            }
        }
        viewModel.message.observe(viewLifecycleOwner) {
            when (it) {
                // A null message shows nothing.
                null -> {


                }
                else -> {
                    DialogUtils.createDialogWithOkButton(
                        this.getString(R.string.warning),
                        it,
                        requireActivity()
                    )
                }
            }
        }
        requireView().findViewById<Button>(R.id.verifyButton).setOnClickListener {
            val verificationToken = MelteToPrefs.getVerificationToken()
            // No request is sent once the token is gone, for example after VerifyWorker has
            // cleared it.
            if (verificationToken.isNullOrEmpty()) return@setOnClickListener

            // The code is passed as typed; an empty field sends an empty string.
            val code = requireView().findViewById<EditText>(R.id.codeEdittext).text?.toString() ?: ""
            // The host activity must be a BaseActivity, or this cast throws.
            val currentAppVersion = (activity as BaseActivity).versionName ?: ""
            val packageName = (activity as BaseActivity).getPackageName()
            val os = Build.VERSION.SDK_INT.toString()
            viewModel.verifyCode(code, verificationToken, packageName, os, currentAppVersion)

        }

        requireView().findViewById<TextView>(R.id.resendCode).setOnClickListener {
            val verificationToken = MelteToPrefs.getVerificationToken()
            if (verificationToken.isNullOrEmpty()) return@setOnClickListener

            val currentAppVersion = (activity as BaseActivity).versionName ?: ""
            val packageName = (activity as BaseActivity).getPackageName()
            val os = Build.VERSION.SDK_INT.toString()
            viewModel.resendCode(verificationToken, packageName, os, currentAppVersion)
        }

        // Reveals the manual code field and verify button, and hides this link itself.
        requireView().findViewById<TextView>(R.id.enterCodeManually).setOnClickListener {
            requireView().findViewById<Button>(R.id.verifyButton).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.codeEdittext).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.enterCodeManually).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            // Closing goes through the activity's back handling rather than removing the fragment
            // directly.
            activity?.onBackPressed()
        }
    }
}
