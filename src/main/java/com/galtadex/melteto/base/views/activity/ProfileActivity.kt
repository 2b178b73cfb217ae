/*
 * Shows the user's cached profile in an editable form, saves the edits and uploads a new avatar.
 * setupView reads the profile from MelteToPrefs, fills the fields, tints them with the store color
 * from Prefs, and wires a save button. The button validates the input, builds a form-style
 * parameter map and sends it through RetrofitConfig. A tap on the avatar opens ImagePicker; the
 * result arrives in onActivityResult and is sent as a multipart request. After either request
 * succeeds, a second request fetches the profile again and writes it back to
 * MelteToPrefs.profileData, so the cache holds the server's copy.
 */
package com.galtadex.melteto.base.views.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mvc.imagepicker.ImagePicker
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices.Factory
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.checkNotHasDigit
import com.galtadex.melteto.base.utils.checkNotHasLowercase
import com.galtadex.melteto.base.utils.checkNotHasUppercase
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shared.helper.EmailAddressValidator
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import java.io.File
import java.util.Locale
import kotlinx.android.synthetic.main.activity_profile.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Screen for the profile form; all of its behavior is set up in setupView and onActivityResult.
 */
class ProfileActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_profile

    /**
     * Local path of the image last picked through ImagePicker; it stays null until a pick returns
     * a path.
     */
    private var imagePath: String? = null

    /**
     * Nothing on this screen depends on the cart, so cart updates are ignored.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {}

    /**
     * Only the shopping basket action is made visible; other menu items keep whatever visibility
     * they already had.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        menu?.findItem(R.id.action_shopping_basket)?.isVisible = true
    }

    override fun activityTitle(): String = getString(R.string.profile)

    override fun setupView() {
        // The store color comes from preferences and falls back to the built-in default when it is
        // missing, empty or the literal text "null".
        var storeColor = Prefs.getString("pref_app_base_store_color", "#ff6325")
        if (storeColor.isNullOrEmpty() || storeColor == "null") {
            storeColor = "#ff6325"
        }
        // The parsed color starts at the default so that a malformed stored string, which makes
        // parseColor throw, still leaves a usable color. The raw string, not the parsed value, is
        // passed to DynamicResources below.
        var storeColorParsed = Color.parseColor("#ff6325")
        try {
            storeColorParsed = Color.parseColor(storeColor)
        } catch (ignored: Exception) {
        }
        firstNameEdittextIcon.setColorFilter(storeColorParsed)
        lastNameEdittextIcon.setColorFilter(storeColorParsed)
        emailEdittextIcon.setColorFilter(storeColorParsed)
        phoneEdittextIcon.setColorFilter(storeColorParsed)
        membershipIdEditTextIcon.setColorFilter(storeColorParsed)
        passwordEditTextIcon.setColorFilter(storeColorParsed)
        confirmPasswordEdittextIcon.setColorFilter(storeColorParsed)
        confirmPasswordEdittextIcon.setColorFilter(storeColorParsed)

        // Everything below runs only when a cached profile exists; without one, the form stays
        // empty and neither the avatar nor the save button gets a click listener.
        MelteToPrefs.profileData?.let { profileData ->
            userAvatarImageView.setOnClickListener {
                ImagePicker.pickImage(this@ProfileActivity)
            }
            // Shows the id from the secure user data, not from the profile; a missing id leaves
            // the text null.
            accountNumberTextView?.text = MelteToPrefs.userSecureData?.userId?.toString()
            // Loads the stored avatar through the helper that adds request headers; the default
            // avatar is shown while loading, on error and when the image value is null.
            Glide.with(this@ProfileActivity).load(Helper.getUrlWithHeaders(profileData.image))
                .circleCrop()
                .placeholder(R.drawable.ic_user_default_avatar_black)
                .error(R.drawable.ic_user_default_avatar_black)
                .fallback(R.drawable.ic_user_default_avatar_black)
                .into(userAvatarImageView)

            firstNameEdittext?.setText(profileData.firstName)
            lastNameEdittext?.setText(profileData.lastName)

            @Suppress("DEPRECATION")
            unknownRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(
                R.drawable.bg_radiobutton_left,
                this,
                storeColor
            )
            mrRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(
                R.drawable.bg_radiobutton_center,
                this,
                storeColor
            )
            mrsRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(
                R.drawable.bg_radiobutton_center,
                this,
                storeColor
            )
            msRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(
                R.drawable.bg_radiobutton_right,
                this,
                storeColor
            )
            unknownRadioButton.setTextColor(storeColorParsed)
            mrRadioButton.setTextColor(storeColorParsed)
            mrsRadioButton.setTextColor(storeColorParsed)
            msRadioButton.setTextColor(storeColorParsed)

            // Maps the stored salutation to a radio button without regard to case: "" checks
            // unknown, "mr" checks Mr and "mrs" checks Mrs. Any other value, including "miss",
            // which the save path sends for Ms, checks Ms.
            if (profileData.salutation.equals("", true)) {
                unknownRadioButton.isChecked = true
            } else if (profileData.salutation.equals("mr", true)) {
                mrRadioButton.isChecked = true
            } else if (profileData.salutation.equals("mrs", true)) {
                mrsRadioButton.isChecked = true
            } else {
                msRadioButton.isChecked = true
            }
            emailEdittext?.setText(profileData.email)
            // Shows only the first stored phone, with square brackets removed; with no phones the
            // field gets null and stays empty.
            phoneEdittext?.setText(
                (profileData.phones?.firstOrNull()?.replace("[", "")
                    ?.replace("]", ""))
            )
            CallMeMaybe.attachTo(phoneEdittext)
            // Comparing with true makes a null subscription flag show as unchecked; the two
            // notification boxes below are handled the same way.
            agreeCheckBox?.isChecked = profileData.isSubscribedToNewsletter == true
            agreeCheckBox.buttonTintList = ColorStateList.valueOf(storeColorParsed)

            smsCheckBox?.isChecked =
                profileData.systemNotificationMethods?.contains("sms") == true
            smsCheckBox.buttonTintList = ColorStateList.valueOf(storeColorParsed)

            pushCheckBox?.isChecked =
                profileData.systemNotificationMethods?.contains("push") == true
            pushCheckBox.buttonTintList = ColorStateList.valueOf(storeColorParsed)

            saveProfileButton?.background =
                DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
            // The membership id field is shown and filled only when the partner membership
            // preference is on; otherwise it is hidden and left empty.
            if (Prefs.getBoolean("pref_enable_partner_membership_id", false)) {
                membershipIdEditText.visibility = View.VISIBLE
                membershipIdEditText.setText(profileData.membershipId)
            } else {
                membershipIdEditText.visibility = View.GONE
            }
            CallMeMaybe.attachTo(phoneEdittext)
            // Validation runs in a fixed order: first name, last name, email, phone, password
            // match, then password strength. The first check that fails focuses its field, shows a
            // dialog and ends the click without sending anything.
            saveProfileButton?.setOnClickListener {
                // Works on a mutable copy of the cached phone list, so the cached profile is not
                // modified before the server accepts the change.
                var phone = profileData.phones?.toMutableList()
                val newPhone = phoneEdittext.text.toString().trim()
                val password = (passwordEdittext.text.toString().trim())

                if (Helper.getInputFieldText(firstNameEdittext).isEmpty()) {
                    firstNameEdittext.requestFocus()
                    val validFirstNameRequiredDialog =
                        DialogUtils.createDialogWithOkButton(
                            null,
                            getString(R.string.first_name_required), this
                        )
                    validFirstNameRequiredDialog?.show()
                    return@setOnClickListener
                }
                if (Helper.getInputFieldText(lastNameEdittext).isEmpty()) {
                    lastNameEdittext.requestFocus()
                    val validLastNameRequiredDialog =
                        DialogUtils.createDialogWithOkButton(
                            null,
                            getString(R.string.last_name_required), this
                        )
                    validLastNameRequiredDialog?.show()
                    return@setOnClickListener
                }

                if (Helper.getInputFieldText(emailEdittext).isEmpty() || !EmailAddressValidator.validate(
                        Helper.getInputFieldText(emailEdittext)
                    )
                ) {
                    emailEdittext.requestFocus()
                    val invalidEmailDialog =
                        DialogUtils.createDialogWithOkButton(
                            null,
                            getString(R.string.invalid_email), this
                        )
                    invalidEmailDialog?.show()
                    return@setOnClickListener
                }

                if (!newPhone.isStringValidPhoneNumber()) {
                    phoneEdittext.requestFocus()
                    val invalidPhoneDialog =
                        DialogUtils.createDialogWithOkButton(
                            null,
                            getString(R.string.please_check_phone), this
                        )
                    invalidPhoneDialog?.show()
                    return@setOnClickListener
                }

                if (password != confirmPasswordEdittext.text.toString()) {
                    passwordEdittext.requestFocus()
                    val passwordNotEqualConfirmPasswordDialog =
                        DialogUtils.createDialogWithOkButton(
                            null,
                            getString(R.string.password_not_equal_confirm_password), this
                        )
                    passwordNotEqualConfirmPasswordDialog?.show()
                    return@setOnClickListener
                }

                if (Helper.getInputFieldText(passwordEdittext).isNotEmpty()) {
                    if (Helper.getInputFieldText(confirmPasswordEdittext).isNotEmpty()) {
                        // The strength rule applies only when both password fields are filled: at
                        // least 8 characters with a digit, an uppercase and a lowercase letter.
                        // For example, "abcdefgh" is long enough but fails the digit and uppercase
                        // checks, so the dialog receives false, true, true, false.
                        if (password.length < 8 || password.checkNotHasDigit() ||
                            password.checkNotHasUppercase() || password.checkNotHasLowercase()
                        ) {
                            passwordEdittext.requestFocus()
                            DialogUtils.createDialogErrorPassword(
                                password.length < 8,
                                password.checkNotHasDigit(), password.checkNotHasUppercase(),
                                password.checkNotHasLowercase(), this
                            )
                            return@setOnClickListener
                        }
                    }

                }

                // A non-empty phone field replaces the first stored phone, or becomes the only
                // entry when none were stored; the other stored phones are kept in the copy.
                if (!phoneEdittext.text.toString().isNullOrEmpty()) {
                    if (phone?.isNullOrEmpty() == false) {
                        phone[0] = newPhone
                    } else {
                        phone = arrayListOf(newPhone)
                    }
                }

                val params = mutableMapOf<String, Any?>()
                params["params[token]"] = MelteToPrefs.accessToken
                params["params[userId]"] = MelteToPrefs.userSecureData?.userId
                params["params[firstName]"] = firstNameEdittext.text.toString()
                params["params[lastName]"] = lastNameEdittext.text.toString()
                // Only the first phone is sent, reduced to its digits with a leading plus; for
                // example, "12 34-56" becomes "+123456".
                if (!phone.isNullOrEmpty()) {
                    params["params[phones]"] = "+" + phone[0].filter { it.isDigit() }
                }

                // When no radio button is checked, checkedRadioButtonId is -1 and findViewById
                // returns null. The text then converts to the string "null", which the check below
                // turns into an empty salutation.
                val radioButton: RadioButton? = findViewById(radioGroup.checkedRadioButtonId)
                var salutation = radioButton?.text.toString().lowercase(Locale.ROOT)

                // Converts the localized button label to the value the server expects: Ms becomes
                // "miss", Unknown becomes "", and Mr and Mrs become "mr" and "mrs".
                if (salutation.equals(getString(R.string.ms), true)) {
                    salutation = "miss"
                }
                if (salutation.equals(getString(R.string.mrs), true)) {
                    salutation = "mrs"
                }
                if (salutation.equals(getString(R.string.mr), true)) {
                    salutation = "mr"
                }
                if (salutation.equals(getString(R.string.unknown), true)) {
                    salutation = ""

                }
                params["params[salutation]"] =
                    if (!salutation.equals("null", true)                            )
                        salutation else ""
                // The email is sent only when it is non-empty and differs from the cached one, so
                // an unchanged address is left out of the request.
                if (emailEdittext.text.toString()
                        .isNotEmpty() && emailEdittext.text.toString() != profileData.email
                ) params["params[email]"] = emailEdittext.text.toString()

                // When the password field is empty, new-password keys are added only if the
                // confirmation has text. Otherwise both trimmed values are sent; the earlier
                // checks have already confirmed that they match.
                if (passwordEdittext?.text?.toString()
                        .isNullOrEmpty()
                ) {
                    if (confirmPasswordEdittext?.text?.toString()
                            .isNullOrEmpty() == false
                    ) {
                        params["params[newPassword]"] = password.trim()
                        params["params[newPasswordConformation]"] =
                            confirmPasswordEdittext?.text?.toString()?.trim()
                    }

                } else {
                    params["params[newPassword]"] = password.trim()
                    params["params[newPasswordConformation]"] =
                        confirmPasswordEdittext.text.toString().trim()
                }

                // Subscription and both notification channels are always sent as 1 or 0, so
                // clearing a box switches that option off on the server.
                params["params[subscription]"] = if (agreeCheckBox.isChecked) 1 else 0

                params["params[system_notifications_methods][sms]"] =
                    if (smsCheckBox.isChecked) 1 else 0

                params["params[system_notifications_methods][push]"] =
                    if (pushCheckBox.isChecked) 1 else 0

                // The membership id is sent whenever the field text differs from the cached value.
                if (membershipIdEditText.text.toString() != profileData.membershipId) {
                    params["params[membershipId]"] = membershipIdEditText.text.toString()
                }

                // On success, the loading dialog stays up until the follow-up profile fetch
                // returns. On failure, it is dismissed at once and the server's message is shown
                // under a warning title.
                showLoadingDialog()
                RetrofitConfig.subscribe(Factory.createSetProfileApiObservable(params), {
                    val message: String?
                    val title: String?
                    if (it.result == 1) {
                        message = getString(R.string.profile_updated)
                        title = null

                        // The follow-up fetch asks for notification methods and the subscriber
                        // flag, which are the values this form displays.
                        val getProfileRequestParams = mutableMapOf<String, Any?>()
                        getProfileRequestParams["params[token]"] =
                            MelteToPrefs.accessToken
                        getProfileRequestParams["params[userId]"] =
                            MelteToPrefs.userSecureData?.userId
                        getProfileRequestParams["params[withSystemNotificationMethods]"] = 1
                        getProfileRequestParams["params[checkIsSubscriber]"] = true
                        RetrofitConfig.subscribe(
                            Factory.createGetProfileApiObservable(getProfileRequestParams),
                            {
                                val addToProfileGson = Gson()
                                // Round-trips the generic response data through JSON so that Gson
                                // rebuilds it as a ProfileModel before it replaces the cache.
                                val profileGson = addToProfileGson.toJson(it.data)
                                val profileListType = object : TypeToken<ProfileModel>() {}.type
                                MelteToPrefs.profileData = addToProfileGson.fromJson(
                                    profileGson,
                                    profileListType
                                )
                                dismissLoadingDialog()
                            }, this
                        )


                    } else {
                        dismissLoadingDialog()
                        title = resources.getString(R.string.msg_warning)
                        message = it.message
                    }
                    // The result dialog is built right away, without waiting for the follow-up
                    // fetch. On success its OK button closes the dialog and leaves the screen
                    // through onBackPressed.
                    val dialog = DialogUtils.createDialogWithOkButton(title, message, this)
                    if (it.result == 1) {
                        (dialog?.findViewById<View>(R.id.okButton) as Button).setOnClickListener {
                            dialog?.dismiss()
                            onBackPressed()
                        }
                    }
                }, this)
            }
        }
    }

    /**
     * Handles the picker result. A new image is previewed at once, then uploaded, then the profile
     * is fetched again to refresh the cache.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePath = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data)

        // When the picker yields no path, nothing is shown or uploaded.
        if (imagePath == null) return
        Glide.with(this).load(imagePath)
            .circleCrop()
            .placeholder(R.drawable.ic_user_default_avatar_black)
            .error(R.drawable.ic_user_default_avatar_black)
            .fallback(R.drawable.ic_user_default_avatar_black)
            .into(userAvatarImageView)

        var fileToUpload: File?
        val params = mutableMapOf<String, Any?>()
        // Every text part is sent as a plain-text request body. The access token is required here:
        // the non-null assertion throws when it is null, while a missing user id only leaves that
        // entry null.
        params["params[token]"] = MelteToPrefs.accessToken!!.toRequestBody("text/plain".toMediaTypeOrNull())
        params["params[userId]"] = MelteToPrefs.userSecureData?.userId?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        params["applicationKey"] =
            ConfigResourcesManager.NET_APPLICATION_KEY.toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )

        var part: MultipartBody.Part? = null
        if (imagePath != null) {
            fileToUpload = File(imagePath)
            // Shrink the image when it is larger than 2 whole megabytes

            if (fileToUpload.length()/1048576 > 2) {
                val savedFile = Helper.saveBitmapToFile(fileToUpload)
                if (savedFile != null) {
                    fileToUpload  = savedFile
                }
            }

            val requestFile = fileToUpload.asRequestBody("image/*".toMediaTypeOrNull())
            // The image travels as a form-data part named after the same parameter key, using the
            // file's own name.
            part = MultipartBody.Part.createFormData("params[image]", fileToUpload.name, requestFile)

            "upload_test".toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )

        }
        params["params[image]"] = part

        showLoadingDialog()

        // Same success and failure handling as the save request, except that the follow-up fetch
        // does not ask for the subscriber flag. The OK button here pops the fragment back stack
        // instead of leaving the activity.
        RetrofitConfig.subscribe(Factory.createSetProfileImageApiObservable(params), {

            val message: String?
            val title: String?
            if (it.result == 1) {
                message = getString(R.string.success)
                title = null

                val getProfileNewRequestParams = mutableMapOf<String, Any?>()
                getProfileNewRequestParams["params[token]"] =
                    MelteToPrefs.accessToken
                getProfileNewRequestParams["params[userId]"] =
                    MelteToPrefs.userSecureData?.userId
                getProfileNewRequestParams["params[withSystemNotificationMethods]"] = 1
                RetrofitConfig.subscribe(
                    Factory.createGetProfileApiObservable(
                        getProfileNewRequestParams
                    ), {
                        val addToProfileGson = Gson()
                        val profileGson = addToProfileGson.toJson(it.data)
                        val profileListType = object : TypeToken<ProfileModel>() {}.type
                        MelteToPrefs.profileData = addToProfileGson.fromJson(
                            profileGson,
                            profileListType
                        )
                        dismissLoadingDialog()

                    }, this
                )

            } else {
                dismissLoadingDialog()
                title = resources.getString(R.string.msg_warning)
                message = it.message
            }
            val dialog = DialogUtils.createDialogWithOkButton(
                title,
                message,
                this
            )
            if (it.result == 1) {
                (dialog?.findViewById<View>(R.id.okButton) as Button).setOnClickListener {
                    dialog?.dismiss()
                    fragmentManager?.popBackStack()
                }
            }

        }, this
        )

    }
}
