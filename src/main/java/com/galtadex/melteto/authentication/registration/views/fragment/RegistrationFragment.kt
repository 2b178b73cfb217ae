/*
 * Builds the sign-up form: it tints the controls with a stored store color, prefills fields from
 * the launching intent and checks the entries in a fixed order when the sign-up button is tapped.
 * A valid form goes to the registration API. If the reply carries a verification token, the user
 * goes to the verification screen. Otherwise the same credentials are used to log in. After login,
 * the profile and then the cart are fetched, each request starting inside the previous one's
 * success callback, and finally the store list opens. The loading dialog shown before the
 * registration request is dismissed on each branch that ends the flow.
 */
package com.galtadex.melteto.authentication.registration.views.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.RadioButton

import com.binaryfork.spanny.Spanny
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.verification.views.fragment.VerifyFragment
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.helper.EmailAddressValidator
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe

import io.melteto.models.models.authenticationModels.LoginResponseModel
import io.melteto.models.models.authenticationModels.RegistrationResponseModel
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_registration.view.*

import java.util.Locale

/**
 * Form screen hosted in an activity that extends BaseActivity and has an authenticationFrameLayout
 * container; the code casts activity to BaseActivity for the loading dialog, version name and last
 * location.
 */
class RegistrationFragment : BaseFragment() {

    companion object {
        val TAG = RegistrationFragment::class.java.simpleName

        fun newInstance(): RegistrationFragment {
            return RegistrationFragment()
        }
    }

    /**
     * Layout whose views are reached through the synthetic requireView() lookups throughout
     * setupView.
     */
    override fun getContentView(): Int {
        return R.layout.fragment_registration
    }

    /**
     * Does all wiring in one pass: theme color, intent prefill, radio and checkbox styling,
     * membership visibility, the sign-up handler with its nested request chain, and the terms
     * text. Because it uses requireView(), it must run after the view exists.
     */
    override fun setupView(view: View, savedInstanceState: Bundle?) {
        // Get Base App Store Primary Color
        var baseAppColor =
            Prefs.getString("pref_app_base_store_color", "#ff6325")
        // The stored value may be missing, empty or the literal text "null"; each of these falls
        // back to the default hex string before any parsing.
        if (baseAppColor.isNullOrEmpty() || baseAppColor == "null") baseAppColor =
            "#ff6325"
        // The default is parsed first so that baseAppColorInt holds a valid color even if the
        // stored string fails to parse in the try block below.
        var baseAppColorInt = Color.parseColor("#ff6325")
        try {
            // Color.parseColor throws IllegalArgumentException on a malformed string; the catch
            // keeps the default int. The string form baseAppColor is still what gets passed to
            // DynamicResources below.
            baseAppColorInt = Color.parseColor(baseAppColor)
        } catch (e: Exception) {
            // error handled silently
        }
        // Each field icon gets the same tint so the form matches the store color.
        requireView().backToSignInIcon.setColorFilter(baseAppColorInt)
        requireView().firstNameEditTextIcon.setColorFilter(baseAppColorInt)
        requireView().lastNameEditTextIcon.setColorFilter(baseAppColorInt)
        requireView().emailEdittextIcon.setColorFilter(baseAppColorInt)
        requireView().phoneEditTextIcon.setColorFilter(baseAppColorInt)
        requireView().membershipEdittextIcon.setColorFilter(baseAppColorInt)
        requireView().passwordEdittextIcon.setColorFilter(baseAppColorInt)
        requireView().confirmPasswordEditTextIcon.setColorFilter(baseAppColorInt)

        // Opened from an order flow: the back label becomes the generic "back" and the link to the
        // login page is hidden, leaving backToSignIn as the only way out.
        if (requireActivity().intent.getBooleanExtra("isFromOrder", false)) {
            requireView().backToSignIn.text = resources.getString(R.string.back)
            requireView().goToLoginPage.visibility = View.GONE
        }
        // Each of the four extras is copied only when present, so a missing extra leaves that
        // field as the layout defines it.
        if (requireActivity().intent.getStringExtra("firstName") != null)
            requireView().firstNameEdittext.setText(requireActivity().intent.getStringExtra("firstName"))
        if (requireActivity().intent.getStringExtra("lastName") != null)
            requireView().lastNameEdittext.setText(requireActivity().intent.getStringExtra("lastName"))
        if (requireActivity().intent.getStringExtra("email") != null)
            requireView().emailEdittext.setText(requireActivity().intent.getStringExtra("email"))
        if (requireActivity().intent.getStringExtra("phoneNumber") != null)
            requireView().phoneEdittext.setText(requireActivity().intent.getStringExtra("phoneNumber"))


        // The salutation radio buttons use left, center, center and right backgrounds so the four
        // read as one segmented control, each built from the same base color string.
        requireView().apply {
            agreeCheckBox.buttonTintList = ColorStateList.valueOf(baseAppColorInt)
            subscribeCheckBox.buttonTintList = ColorStateList.valueOf(baseAppColorInt)
            backToSignIn.setTextColor(baseAppColorInt)
            goToLoginPage.setTextColor(baseAppColorInt)

            unknownRadioButton.setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_left, requireContext(), baseAppColor)
            )
            mrRadioButton.setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_center, requireContext(), baseAppColor)
            )
            mrsRadioButton.setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_center, requireContext(), baseAppColor)
            )
            msRadioButton.setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_right, requireContext(), baseAppColor)
            )
            unknownRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(baseAppColor))
            mrRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(baseAppColor))
            mrsRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(baseAppColor))
            msRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(baseAppColor))
        }


        // The membership field appears only when this preference is true. It is still read on
        // submit, so while it stays hidden and untouched it sends an empty string.
        if (Prefs.getBoolean("pref_enable_partner_membership_id", false))
            requireView().membershipIdEditText.visibility = View.VISIBLE
        else
            requireView().membershipIdEditText.visibility = View.GONE


        // sign up button
        requireView().signUpButton.setBackgroundDrawable(
            DynamicResources.getGradientDrawable(R.drawable.bg_button, requireContext())
        )

        // Returns to the sign-in screen through the activity's back handling instead of a direct
        // navigation call.
        requireView().backToSignIn?.setOnClickListener {
            // Go back to sign in
            requireActivity().onBackPressed()
        }

        CallMeMaybe.attachTo(requireView().phoneEdittext)

        // Enable sign up
        requireView().signUpButton?.setOnClickListener {
            // The phone and password values are trimmed here and reused below. The confirmation
            // value read later is not trimmed, and the password sent to the API is read again
            // untrimmed.
            val phoneNumber = requireView().phoneEdittext.text.toString().trim()
            val passwordText = requireView().passwordEdittext.text.toString().trim()

            // The checks run top to bottom and stop at the first failure. Each failure focuses the
            // offending field, shows one dialog and returns, so the user sees at most one problem
            // per tap.
            if (Helper.getInputFieldText(requireView().firstNameEdittext).isEmpty()) {
                // First name EditText is empty
                // Prompt error dialog and stop the rest of the code execution
                requireView().firstNameEdittext.requestFocus()
                val resources = getString(R.string.first_name_required)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            if (Helper.getInputFieldText(requireView().lastNameEdittext).isEmpty()) {
                // Last name EditText is empty
                // Prompt error dialog and stop the rest of the code execution
                requireView().lastNameEdittext.requestFocus()
                val resources = getString(R.string.last_name_required)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            // An empty email is rejected before the validator runs, so the validator only sees
            // non-empty text.
            if (Helper.getInputFieldText(requireView().emailEdittext).isEmpty()
                || !EmailAddressValidator.validate(Helper.getInputFieldText(requireView().emailEdittext))
            ) {
                // Email text field is empty or invalid email address
                // Prompt error dialog and stop the rest of the code execution
                requireView().emailEdittext.requestFocus()
                val resources = getString(R.string.invalid_email)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            // Uses the raw trimmed text. Formatting characters are stripped only later, when the
            // number is sent.
            if (!phoneNumber.isStringValidPhoneNumber()) {
                // Phone number is invalid
                // Prompt error dialog and stop the rest of the code execution
                requireView().phoneEdittext.requestFocus()
                val resources = getString(R.string.please_check_phone)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            if (Helper.getInputFieldText(requireView().passwordEdittext).isEmpty()) {
                // Password text field is empty - Prompt error dialog and stop the rest of the code execution
                requireView().passwordEdittext.requestFocus()
                val resources = getString(R.string.password_required)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            if (Helper.getInputFieldText(requireView().confirmPasswordEdittext).isEmpty()) {
                // Password text field is empty - Prompt error dialog and stop the rest of the code execution
                requireView().confirmPasswordEdittext.requestFocus()
                val resources = getString(R.string.confirm_password_required)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            // Confirm password
            val retypePass = requireView().confirmPasswordEdittext.text.toString()
            // A mismatch focuses the first password field, not the confirmation field.
            if (passwordText != retypePass) {
                requireView().passwordEdittext.requestFocus()
                val resources = getString(R.string.password_not_equal_confirm_password)
                val dialog = DialogUtils.createDialogWithOkButton(null, resources, activity, null)
                dialog?.show()
                return@setOnClickListener
            }

            // Requires at least 8 characters with one or more digits, uppercase and lowercase
            // letters. For "abcdefg1" (length 8, has a digit and lowercase) only the uppercase
            // check fails, so the dialog is given false, false, true, false and the method
            // returns.
            if (passwordText.length < 8 || checkNotHasDigit(passwordText) || checkNotHasUppercase(passwordText) || checkNotHasLowercase(passwordText)) {
                requireView().passwordEdittext.requestFocus()
                DialogUtils.createDialogErrorPassword(
                    passwordText.length < 8,
                    checkNotHasDigit(passwordText),
                    checkNotHasUppercase(passwordText),
                    checkNotHasLowercase(passwordText),
                    activity
                )
                return@setOnClickListener
            }

            // The agreement check runs last. Without it, the agreement warning is built and no
            // request is made.
            if (!requireView().agreeCheckBox.isChecked) {
                // Privacy policy checkbox not agreed
                // Show alert and don't call api
                DialogUtils.createDialogWithOkButton(
                    null,
                    resources.getString(R.string.msg_privacy_policy_not_agreed),
                    activity,
                    null
                )
            } else {
                (activity as BaseActivity).showLoadingDialog()

                val radioButton =
                    view?.findViewById<RadioButton>(requireView().radioGroup.checkedRadioButtonId)
                // The displayed label is lowercased and compared against the localized labels,
                // then replaced with the API value. For example, the ms label becomes "miss" and
                // the unknown label becomes an empty string.
                var salutation = radioButton?.text.toString().lowercase(Locale.getDefault())
                if (salutation.equals(getString(R.string.ms), ignoreCase = true)) salutation = "miss"
                if (salutation.equals(getString(R.string.mrs), ignoreCase = true)) salutation = "mrs"
                if (salutation.equals(getString(R.string.mr), ignoreCase = true)) salutation = "mr"
                if (salutation.equals(getString(R.string.unknown), ignoreCase = true)) salutation = ""
                if (salutation.equals("null", ignoreCase = true)) salutation = ""

                val partnerMembershipId = requireView().membershipIdEditText.text.toString().trim()
                // The subscription checkbox is sent as 1 or 0, not as a boolean.
                val shouldSendEmail = if (requireView().subscribeCheckBox.isChecked) 1 else 0

                val email = requireView().emailEdittext.text.toString()
                val password = requireView().passwordEdittext.text.toString()

                // The phone is sent as "+" followed by its digits only, so "+44 20-7946" becomes
                // "+44207946". The app version, package name and SDK level are sent alongside the
                // form values.
                val observable = MelteToApiServices.Factory.createRegistrationApiObservable(
                    requireView().firstNameEdittext.text.toString(),
                    requireView().lastNameEdittext.text.toString(),
                    email,
                    "+${phoneNumber.filter { it.isDigit() }}",
                    salutation,
                    password,
                    partnerMembershipId,
                    shouldSendEmail,
                    (activity as BaseActivity).getVersionName() ?: "",
                    (activity as BaseActivity).packageName,
                    Build.VERSION.SDK_INT.toString(),
                    (activity as BaseActivity).lastLocation.value
                )
                // The registration reply is handled in this consumer. A result of 1 counts as
                // success, and any other value falls through to the warning alert after the if
                // block.
                RetrofitConfig
                    .subscribe(observable, Consumer {
                        if (it.result == 1) {
                            val title = getString(R.string.success)

                            // Go to verification fragment
                            val registrationResponseModel = RegistrationResponseModel.convert(it.data)
                            // Both message and token are read null-safely, because convert may
                            // return null or the user object may be absent.
                            val message = registrationResponseModel?.message
                            val verificationToken = registrationResponseModel?.user?.verificationToken
                            // No token means the server skipped verification. The stored token and
                            // code are cleared so no earlier verification state remains, and the
                            // just-entered email and password are used to log in directly.
                            if (verificationToken.isNullOrEmpty()) {
                                MelteToPrefs.verificationToken = null
                                MelteToPrefs.verificationCode = null
                                // Login the user automatically, since the verification mode is disabled
                                val loginObservable = MelteToApiServices.Factory.createLoginApiObservable(
                                    email,
                                    password,
                                    (activity as BaseActivity).getVersionName() ?: "",
                                    (activity as BaseActivity).packageName,
                                    Build.VERSION.SDK_INT.toString()
                                )
                                // The login reply dismisses the loading dialog before its result
                                // is checked, so the dialog closes on both login success and login
                                // failure.
                                RetrofitConfig
                                    .subscribe(loginObservable, Consumer { loginResponse ->

                                        val result = loginResponse.result
                                        (activity as BaseActivity).dismissLoadingDialog()
                                        // On login success, the token, user data and guest flag
                                        // are written to preferences before the profile request is
                                        // built, because that request reads accessToken and userId
                                        // back from MelteToPrefs.
                                        if (result == 1) {

                                            MelteToPrefs.verificationToken = null
                                            val loginResponseModel =
                                                LoginResponseModel.convert(
                                                    loginResponse.data
                                                )
                                            // userSecureData must be set before fieldsMap is
                                            // built, since params[userId] is read from it.
                                            MelteToPrefs.userSecureData = loginResponseModel
                                            MelteToPrefs.accessToken =
                                                loginResponseModel?.token
                                            MelteToPrefs.guestMode = false
                                            FacebookPixel.initPixelId(true)

                                            // Once user logged in - get profile info
                                            val fieldsMap = mutableMapOf(
                                                "params[token]" to MelteToPrefs.accessToken,
                                                "params[userId]" to MelteToPrefs.userSecureData?.userId
                                            )

                                            // Get profile details.

                                            val profileObservable =
                                                MelteToApiServices.Factory.createGetProfileApiObservable(
                                                    fieldsMap
                                                )
                                            // The cart request is created only inside the profile
                                            // success callback, so the two calls run one after the
                                            // other, never in parallel.
                                            RetrofitConfig
                                                .subscribe(profileObservable, Consumer { profileResponse ->

                                                    val gson = Gson()
                                                    // The cart call needs only the token, read from
                                                    // preferences after login stored it.
                                                    val cartObservable =
                                                        MelteToApiServices.Factory.createGetCartApiObservable(
                                                            mutableMapOf(
                                                                "params[token]" to MelteToPrefs.accessToken
                                                            )
                                                        )

                                                    // Get cart items
                                                    RetrofitConfig
                                                        .subscribe(cartObservable, Consumer { response ->
                                                            val cartInfoString = gson.toJson(response.data)
                                                            // The untyped response data is serialized to JSON
                                                            // and parsed back with a TypeToken. This turns the
                                                            // generic payload into a CartInfo instance.
                                                            val type = object : TypeToken<CartInfo>() {}.type
                                                            MelteToPrefs.cartInfo = gson.fromJson(cartInfoString, type)

                                                            // The profile is parsed only here, inside the cart
                                                            // callback. Profile and cart are therefore stored
                                                            // together, and only after both requests succeed.
                                                            val profileString = gson.toJson(profileResponse.data)
                                                            val profileType =
                                                                object : TypeToken<ProfileModel>() {}.type
                                                            val profile: ProfileModel =
                                                                gson.fromJson(profileString, profileType)
                                                            MelteToPrefs.profileData = profile


                                                            // Navigation runs only at the end of the
                                                            // four-request chain: registration, login, profile
                                                            // and cart.
                                                            StoresListNewActivity.start(requireContext())
                                                            // finishAffinity closes this activity and the ones
                                                            // below it in the task, so Back from the store list
                                                            // does not return to sign-up.
                                                            requireActivity().finishAffinity()
                                                        }, requireActivity())
                                                }, requireActivity())
                                        } else {

                                            // show dialog with OK button
                                            val dialog = DialogUtils.createDialogWithOkButton(
                                                title, message,
                                                activity, null
                                            )

                                            // "it" is the registration response here
                                            if (it.result == 1) {
                                                (dialog?.findViewById<View>(R.id.okButton) as Button).setOnClickListener {
                                                    // This branch runs inside the registration-success
                                                    // check, so it.result is 1 and the handler is always
                                                    // attached. The dialog shows the success title with
                                                    // the registration message, and OK pops this
                                                    // fragment off the back stack.
                                                    dialog?.dismiss()
                                                    fragmentManager?.popBackStack()
                                                }
                                            }
                                        }
                                    })
                            } else {
                                // Don't login the user automatically, since the verification mode is enabled
                                (activity as BaseActivity).dismissLoadingDialog()
                                // With verification enabled, the token is stored for
                                // VerifyFragment. The fragment is added to the back stack, so Back
                                // returns to this form.
                                MelteToPrefs.verificationToken = verificationToken
                                // Navigation is skipped in this branch when no verification token
                                // came back; the auto-login path above handles that case instead.
                                Helper.replaceFragmentAddingToBackStack(
                                    VerifyFragment.newInstance(
                                        email
                                    ),
                                    R.id.authenticationFrameLayout,
                                    fragmentManager,
                                    VerifyFragment.TAG
                                )
                            }
                            // Leaves the consumer so a successful registration never reaches the
                            // failure handling below.
                            return@Consumer
                        }
                        // Not success, then show error alert and stop the rest of the code execution.
                        (activity as BaseActivity).dismissLoadingDialog()
                        // Failure path: the loading dialog is dismissed and the server's message
                        // is shown under a warning title.
                        val title = resources.getString(R.string.msg_warning)
                        val message = it.message
                        // The response is passed along so showAlert can decide whether OK also
                        // pops the back stack. Here result is not 1, so the user stays on the
                        // form.
                        showAlert(title, message, it)
                    }, activity as BaseActivity)

            }
        }

        // Go to signin page, on the goToSignIn text click
        requireView().goToLoginPage?.setOnClickListener {
            // Go back to sign in
            activity?.onBackPressed()
        }

        // Builds one line of text: the agree prefix, the space-padded terms label, the "and" text
        // and the space-padded privacy label. Each label carries a clickable span plus a
        // ForegroundColorSpan in the store color.
        val termsAndConditionsAndPrivacyPolicyText = Spanny(this.getString(R.string.agree_to))
            .append(
                " ${getString(R.string.terms_conditions)} ",
                object : ClickableSpan() {
                    // In the base app this opens a fixed terms link. Otherwise it opens the URL
                    // from preferences, which defaults to an empty string when unset.
                    override fun onClick(view: View) {
                        // Launch the "Terms and conditions" link
                        Helper.startBrowserIntent(
                            if (ConfigResourcesManager.IS_BASE_APP) "https://api.storefront.example/terms" else Prefs.getString(
                                "pref_app_terms_and_condition",
                                ""
                            ), activity
                        )
                    }

                    // Not calling super skips ClickableSpan's default link color and underline, so
                    // the ForegroundColorSpan color applies and no underline is drawn.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                },
                ForegroundColorSpan(baseAppColorInt)
            )
            .append(this.getString(R.string.and))
            .append(
                " ${getString(R.string.privacy_policy)} ",
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Launch the "Privacy policy" link
                        Helper.startBrowserIntent(
                            if (ConfigResourcesManager.IS_BASE_APP) "https://api.storefront.example/privacy-policy" else Prefs.getString(
                                "pref_app_privacy_policy",
                                ""
                            ), activity
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                },
                ForegroundColorSpan(baseAppColorInt)
            )

        // setting links to the terms and conditions and privacy policy
        requireView().agreeTextView.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set just above is what routes taps on the text to the
        // ClickableSpan onClick handlers; without it the spans would only be colored.
        requireView().agreeTextView?.text = termsAndConditionsAndPrivacyPolicyText
    }

    /**
     * Builds an OK dialog. Only for a successful response (result 1) does it replace the OK
     * handler with dismiss-and-pop; for any other result, the button keeps the behavior
     * DialogUtils gives it.
     */
    private fun showAlert(title: String?, message: String?, it: BaseResponse) {
        val dialog = DialogUtils.createDialogWithOkButton(title, message, activity, null)
        if (it.result == 1) {
            (dialog?.findViewById<View>(R.id.okButton) as Button).setOnClickListener {
                dialog?.dismiss()
                fragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Returns true when no character is a digit, so an empty string returns true. The strength
     * check treats true as a missing requirement.
     */
    private fun checkNotHasDigit(str: String): Boolean {
        for (index in str.indices) {
            if (Character.isDigit(str[index])) return false
        }
        return true
    }

    /**
     * Same scan as checkNotHasDigit but for uppercase letters. Character.isUpperCase is
     * Unicode-aware, so "É" satisfies it.
     */
    private fun checkNotHasUppercase(str: String): Boolean {
        for (index in str.indices) {
            if (Character.isUpperCase(str[index])) return false
        }
        return true
    }

    /**
     * Returns true when no lowercase letter is found. An empty string returns true, though the
     * length check already rejects that case.
     */
    private fun checkNotHasLowercase(str: String): Boolean {
        for (index in str.indices) {
            if (Character.isLowerCase(str[index])) return false
        }
        return true
    }

    /**
     * Cart updates from the base fragment are ignored on this screen; the cart is fetched only
     * after auto-login in the sign-up chain.
     */
    override fun updateData(cartInfo: CartInfo?) {
        // nothing to do
    }
}
