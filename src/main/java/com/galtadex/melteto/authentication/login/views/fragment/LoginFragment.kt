/*
 * Drives the login screen: password login, guest login, and Facebook or Google sign-in, each of
 * which calls the backend through MelteToApiServices and RetrofitConfig.subscribe. setupView
 * themes and wires the views, registers the Facebook callback and builds the Google client;
 * onActivityResult then routes sign-in results to the Facebook callback manager or to
 * handleSignInResult. A successful user login stores the token and user data in MelteToPrefs,
 * fetches the profile and then the cart, stores both, and opens the store list while finishing the
 * activity stack. A password login whose response carries a verification token goes to
 * VerifyFragment instead, and guest login clears stored user data, sets guest mode and opens the
 * home screen.
 */
package com.galtadex.melteto.authentication.login.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.forget.views.fragment.ForgotPasswordFragment
import com.galtadex.melteto.authentication.registration.views.fragment.RegistrationFragment
import com.galtadex.melteto.authentication.verification.views.fragment.VerifyFragment
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import io.melteto.models.models.authenticationModels.GuestLoginResponseModel
import io.melteto.models.models.authenticationModels.LoginResponseModel
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_login.view.*
import org.json.JSONObject

class LoginFragment : BaseFragment() {

    companion object {
        val TAG = LoginFragment::class.java.simpleName

        fun newInstance(): LoginFragment {
            val fragment = LoginFragment()
            return fragment
        }
    }

    /**
     * Created in onCreate so it exists before setupView registers the Facebook callback with it;
     * onActivityResult forwards every non-Google result to it.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Stays null until setupView builds it; googleSignIn reads it through a safe call, so a click
     * before then passes a null intent.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * Request code that marks the Google sign-in activity result, so onActivityResult can tell it
     * apart from the Facebook login result.
     */
    val RC_SIGN_IN = 11

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        callbackManager = CallbackManager.Factory.create()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_login
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {

        // The stored store colour may be missing, empty or the literal text "null"; each of these
        // falls back to the default orange.
        var defaultStoreThemeColor = Prefs.getString("pref_app_base_store_color", "#ff6325")
        if (defaultStoreThemeColor.isNullOrEmpty() || defaultStoreThemeColor == "null") {
            defaultStoreThemeColor = "#ff6325"
        }
        // Starts from the parsed default, so a stored value that Color.parseColor rejects (for
        // example "orange-ish") throws inside the try and leaves the default colour in place.
        var defaultStoreThemeColorParsed = Color.parseColor("#ff6325")
        try {
            defaultStoreThemeColorParsed = Color.parseColor(defaultStoreThemeColor)
        } catch (e: Exception) {

        }
        requireView().userNameEdittextIcon.setColorFilter(defaultStoreThemeColorParsed)
        requireView().passwordEdittextIcon.setColorFilter(defaultStoreThemeColorParsed)
        requireView().closeImageView.setColorFilter(defaultStoreThemeColorParsed)

        requireView().forgotPasswordTextView.setTextColor(defaultStoreThemeColorParsed)
        requireView().signUpTextView.setTextColor(defaultStoreThemeColorParsed)
        requireView().continueGuestTextView.setTextColor(defaultStoreThemeColorParsed)

        // Show / hide guest button due to pref..
        val isGuestModeEnabled = Prefs.getBoolean("isGuestModeEnabled", false)
        // The guest option is hidden unless the preference is explicitly true; a missing
        // preference counts as false.
        if (!isGuestModeEnabled) {
            requireView().continueGuestTextView.visibility = View.GONE
        }

        requireView().closeImageView?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Replaces the static button background with a gradient drawable built from bg_button,
        // tinted through DynamicResources.
        requireView().loginButton?.background =
                DynamicResources.getGradientDrawable(R.drawable.bg_button, requireActivity())
        requireView().loginButton?.setOnClickListener {

            // verifyRequiredFields shows its own warning dialog, so an empty field simply skips
            // the request without any further handling here.
            if (verifyRequiredFields()) {

                (activity as BaseActivity).showLoadingDialog()

                // Kept in a local so the same username can be passed to VerifyFragment if the
                // server asks for verification.
                val username =
                        requireView().userNameEdittext.text.toString()

                // Sends the credentials with the app version name (empty when unknown), the
                // package name and the device SDK level as a string, for example "33".
                val apiObservable = MelteToApiServices.createLoginApiObservable(
                        username,
                        requireView().passwordEdittext.text.toString(),
                        (activity as BaseActivity).getVersionName() ?: "",
                        (activity as BaseActivity).packageName,
                        Build.VERSION.SDK_INT.toString()
                )
                RetrofitConfig.subscribe(apiObservable, Consumer {

                    (activity as BaseActivity).dismissLoadingDialog()

                    // The success branch runs when result is null or any value other than 0; only
                    // a result of exactly 0 reaches the warning dialog in the else branch.
                    if (it.result == null || it.result != 0) {

                        val loginResponseModel =
                                LoginResponseModel.convert(
                                        it.data
                                )

                        // True only when the model is non-null and its token is non-empty; a null
                        // model makes the left side null, which is not equal to false, so the
                        // normal login path runs.
                        if (loginResponseModel?.verificationToken?.isNullOrEmpty() == false) {

                            (activity as BaseActivity?)?.dismissLoadingDialog()

                            // Stored so VerifyFragment can complete verification for this
                            // username.
                            MelteToPrefs.verificationToken =
                                    loginResponseModel?.verificationToken

                            Helper.replaceFragmentAddingToBackStack(
                                    VerifyFragment.newInstance(
                                            username
                                    ), R.id.authenticationFrameLayout,
                                    fragmentManager,
                                    VerifyFragment.TAG
                            )
                            // Leaves the response handler early, so no access token is saved and
                            // no profile or cart is fetched for an account that still needs
                            // verification.
                            return@Consumer
                        }

                        // Clears any leftover verification state from an earlier attempt once a
                        // login needs no verification.
                        MelteToPrefs.verificationToken = null
                        MelteToPrefs.verificationCode = null

                        // These must be set before the query map below, which reads the token and
                        // userId back from MelteToPrefs rather than from the response.
                        MelteToPrefs.userSecureData = loginResponseModel
                        MelteToPrefs.accessToken = loginResponseModel?.token
                        MelteToPrefs.guestMode = false

                        // Called after userSecureData and the access token are stored.
                        FacebookPixel.initPixelId()

                        // Query keys use the params[...] form; userId can be null when the
                        // response model could not be converted.
                        val queryParam = mutableMapOf(
                                "params[token]" to MelteToPrefs.accessToken,
                                "params[userId]" to MelteToPrefs.userSecureData?.userId
                        )

                        val apiObservableToGetProfileData =
                                MelteToApiServices.createGetProfileApiObservable(queryParam)

                        // Profile and cart are fetched one after the other: the profile response
                        // is held in this closure until the cart response arrives, and both are
                        // stored together.
                        RetrofitConfig.subscribe(
                                apiObservableToGetProfileData,
                                Consumer { profileDataResponse ->

                                    val cartParams = mutableMapOf<String, Any?>(
                                            "params[token]" to MelteToPrefs.accessToken
                                    )

                                    val apiObservableToGetCart =
                                            MelteToApiServices.createGetCartApiObservable(cartParams)

                                    RetrofitConfig.subscribe(
                                            apiObservableToGetCart,
                                            Consumer { cartResponse ->

                                                MelteToPrefs.cartInfo = Gson().fromJson(
                                                        Gson().toJson(
                                                                cartResponse.data
                                                        ), object : TypeToken<CartInfo>() {}.type
                                                )

                                                // Gson round trip: the untyped response data is
                                                // written to JSON and read back as a ProfileModel,
                                                // just as the cart data becomes a CartInfo above.
                                                MelteToPrefs.profileData = Gson().fromJson(
                                                        Gson().toJson(
                                                                profileDataResponse.data
                                                        ), object : TypeToken<ProfileModel>() {}.type
                                                )

                                                // Start StoreListActivity
                                                StoresListNewActivity.start(requireContext())
                                                // finishAffinity closes this activity and those
                                                // below it in the task, so Back from the store list
                                                // does not return to the login screen.
                                                requireActivity().finishAffinity()

                                            }, requireActivity()
                                    )
                                },
                                requireActivity()
                        )
                    } else {
                        (activity as BaseActivity?)?.dismissLoadingDialog()
                        // Shows the server's message under a generic warning title; the loading
                        // dialog was already dismissed at the top of this handler.
                        DialogUtils.createDialogWithOkButton(
                                resources.getString(R.string.msg_warning),
                                it.message,
                                activity
                        )
                    }
                }, activity as BaseActivity)
            }
        }

        // Registration and forgot-password screens replace this fragment in
        // authenticationFrameLayout and are added to the back stack, so Back returns here.
        requireView().signUpTextView?.setOnClickListener {
            Helper.replaceFragmentAddingToBackStack(
                    RegistrationFragment.newInstance(),
                    R.id.authenticationFrameLayout,
                    fragmentManager,
                    RegistrationFragment.TAG
            )
        }

        requireView().forgotPasswordTextView?.setOnClickListener {
            Helper.replaceFragmentAddingToBackStack(
                    ForgotPasswordFragment.newInstance(),
                    R.id.authenticationFrameLayout,
                    fragmentManager,
                    ForgotPasswordFragment.TAG
            )
        }

        // The loading dialog is dismissed at the end of the response handler, after either branch
        // has run.
        requireView().continueGuestTextView?.setOnClickListener {
            (activity as BaseActivity).showLoadingDialog()
            val apiObservable = MelteToApiServices.createGuestLoginApiObservable(
                    (activity as BaseActivity).getVersionName() ?: "",
                    (activity as BaseActivity).packageName,
                    Build.VERSION.SDK_INT.toString()
            )
            RetrofitConfig.subscribe(apiObservable, Consumer {

                // Same result rule as password login: only a result of exactly 0 shows the
                // warning.
                if (it.result == null || it.result != 0) {

                    val guestLoginResponseModel =
                            GuestLoginResponseModel.convert(
                                    it.data
                            )

                    // Drops every trace of a previous signed-in user before the guest token is
                    // stored, so no stale profile, cart or pixel id carries into guest mode.
                    MelteToPrefs.pixelId = null
                    MelteToPrefs.userSecureData = null
                    MelteToPrefs.cartInfo = null
                    MelteToPrefs.profileData = null

                    MelteToPrefs.accessToken = guestLoginResponseModel?.guestToken
                    MelteToPrefs.guestMode = true

                    // Opens home on the last selected store, or with an empty store ID when none
                    // was saved.
                    HomeActivity.startWithStoreID(
                            requireActivity(),
                            MelteToPrefs.lastSelectedStoreID ?: "",
                            ""
                    )
                    requireActivity().finish()

                } else {
                    DialogUtils.createDialogWithOkButton(
                            resources.getString(R.string.msg_warning),
                            it.message,
                            activity
                    )
                }
                (activity as BaseActivity).dismissLoadingDialog()
            }, activity as BaseActivity)
        }

        // Registered on each setupView call; the results reach this callback only because
        // onActivityResult forwards them to callbackManager.
        LoginManager.getInstance()
                .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult?) {
                        (activity as BaseActivity?)?.showLoadingDialog()

                        // After Facebook login, a Graph "me" request fetches the user's data
                        // asynchronously; processData receives the JSON, or null on failure.
                        val request = GraphRequest.newMeRequest(
                                loginResult?.accessToken
                        ) { it: JSONObject?, response: GraphResponse? ->
                            processData(
                                    it
                            )
                        }
                        // Limits the Graph response to id, name and email, which are the only
                        // fields processData reads.
                        val bundle = Bundle()
                        bundle.putString(
                                "fields", "id,name,email"
                        )
                        request.parameters = bundle
                        request.executeAsync()
                    }

                    // Cancel and error are only logged; no dialog is shown, and the loading dialog
                    // has not been shown yet.
                    override fun onCancel() {
                        Log.d("facebook", "cancel")
                    }

                    override fun onError(exception: FacebookException?) {
                        Log.d("facebook", exception?.localizedMessage ?: "")
                    }
                }
                )

        // Sign in via fb listener..
        requireView().signInViaFbImageView?.setOnClickListener {
            // Asks for email and public profile access; the outcome reaches the callback
            // registered above.
            LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    listOf("email", "public_profile")
            )
        }

        // Sign in via google listener
        val fireBaseSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(
                                getString(R.string.default_web_client_id)
                        )
                        .requestEmail()
                        .build()

        // Requests an ID token for the default_web_client_id and the email address together with
        // the default sign-in data.
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), fireBaseSignInOptions)

        requireView().signInViaGoogleImageView?.setOnClickListener {
            googleSignIn()
        }

        // Show hide sign in via fb button and google button -- pref wise
        val showFbIcon = Prefs.getBoolean("pref_show_facebook_login", false)
        val showGoogleIcon = Prefs.getBoolean("pref_show_google_login", false)

        // The base app always shows both social buttons; other builds show each one only when its
        // preference is true.
        if (!ConfigResourcesManager.IS_BASE_APP) {
            requireView().signInViaFbImageView.visibility =
                    if (showFbIcon) View.VISIBLE else View.GONE
            requireView().signInViaGoogleImageView.visibility =
                    if (showGoogleIcon) View.VISIBLE else View.GONE
        } else {
            requireView().signInViaFbImageView.visibility = View.VISIBLE
            requireView().signInViaGoogleImageView.visibility = View.VISIBLE
        }
    }

    /**
     * The result comes back through onActivityResult with request code RC_SIGN_IN.
     */
    private fun googleSignIn() {
        val signInIntent =
                mGoogleSignInClient?.signInIntent
        startActivityForResult(
                signInIntent,
                RC_SIGN_IN
        )
    }

    private fun processData(jsonObject: JSONObject?) {
        println("facebook --  ${jsonObject?.toString()}")

        // A null Graph result ends the flow here, and the loading dialog that onSuccess showed
        // must be dismissed.
        if (jsonObject == null) {
            (activity as BaseActivity?)?.dismissLoadingDialog()
            return
        }

        // The full name is split on single spaces and only the first two parts are kept: "Ana
        // Maria Lopez" gives first name "Ana" and last name "Maria", while "Ana" gives last name
        // "".
        val fullName = jsonObject.getString("name")
        val splitName = fullName.split(" ")

        var firstName = ""
        var lastName = ""
        if (splitName.isNotEmpty()) {
            firstName = splitName[0]
            lastName = if (splitName.size > 1) splitName[1] else ""
        }
        try {
            // The email field may be absent from the Graph response, so it falls back to an empty
            // string.
            val email = if (jsonObject.has("email")) jsonObject.getString("email") else ""
            val id = jsonObject.getString("id")

            socialLogin(firstName, lastName, email, "facebook", id)
        } catch (e: Exception) {

        }
    }

    /**
     * Shared by the Facebook and Google flows; oauthSource tells the server which provider
     * socialId belongs to.
     */
    private fun socialLogin(
            firstName: String,
            lastName: String,
            email: String,
            oauthSource: String,
            socialId: String
    ) {

        // Also sends the stored push notification registration id, or an empty string when none is
        // saved.
        val apiObservable = MelteToApiServices.createRegistrationOrLoginWithSocialApiObservable(
                firstName,
                lastName,
                email,
                oauthSource,
                socialId,
                Prefs.getString(
                        "pref_notification_reg_id",
                        ""
                )
        )
        RetrofitConfig.subscribe(apiObservable, Consumer {

            (activity as BaseActivity).dismissLoadingDialog()

            // Same result rule and the same follow-up as password login, except that there is no
            // verification step here.
            if (it.result == null || it.result != 0) {

                val loginResponseModel =
                        LoginResponseModel.convert(
                                it.data
                        )

                MelteToPrefs.userSecureData = loginResponseModel
                MelteToPrefs.accessToken = loginResponseModel?.token
                MelteToPrefs.guestMode = false

                // Unlike password login, this profile request also sets
                // withSystemNotificationMethods to 1.
                val queryParam = mutableMapOf(
                        "params[token]" to MelteToPrefs.accessToken,
                        "params[userId]" to MelteToPrefs.userSecureData?.userId,
                        "params[withSystemNotificationMethods]" to 1
                )

                val apiObservableToGetProfileData =
                        MelteToApiServices.createGetProfileApiObservable(queryParam)

                RetrofitConfig.subscribe(apiObservableToGetProfileData, Consumer { profileDataResponse ->

                    val cartParams = mutableMapOf<String, Any?>(
                            "params[token]" to MelteToPrefs.accessToken
                    )

                    val apiObservableToGetCart = MelteToApiServices.createGetCartApiObservable(cartParams)

                    // As in password login, the cart response triggers storing both cart and
                    // profile and then moves to the store list.
                    RetrofitConfig.subscribe(apiObservableToGetCart, Consumer { cartResponse ->

                        MelteToPrefs.cartInfo = Gson().fromJson(Gson().toJson(cartResponse.data), object : TypeToken<CartInfo>() {}.type)

                        MelteToPrefs.profileData = Gson().fromJson(Gson().toJson(profileDataResponse.data), object : TypeToken<ProfileModel>() {}.type)

                        // Start StoreListActivity
                        StoresListNewActivity.start(requireContext())
                        requireActivity().finishAffinity()
                    }, requireActivity())
                }, requireActivity())
            } else {
                // On a result of 0 the server message is shown; the loading dialog was already
                // dismissed at the top of the handler.
                DialogUtils.createDialogWithOkButton(
                        resources.getString(R.string.msg_warning),
                        it.message,
                        activity
                )
            }
        }, activity as BaseActivity)

    }

    override fun updateData(cartInfo: CartInfo?) {

    }

    /**
     * Checks run in order, so two empty fields give one combined message instead of the username
     * message; with both filled it returns true.
     */
    private fun verifyRequiredFields(): Boolean {
        when {
            Helper.getInputFieldText(
                    requireView().userNameEdittext
            ).isEmpty() && Helper.getInputFieldText(
                    requireView().passwordEdittext
            ).isEmpty() -> {
                DialogUtils.createDialogWithOkButton(
                        resources.getString(R.string.msg_warning),
                        resources.getString(R.string.msg_fill_username_and_password),
                        activity
                )
                return false
            }

            Helper.getInputFieldText(requireView().userNameEdittext).isEmpty() -> {
                DialogUtils.createDialogWithOkButton(
                        resources.getString(R.string.msg_warning),
                        resources.getString(R.string.msg_fill_username_field),
                        activity
                )
                return false
            }

            Helper.getInputFieldText(requireView().passwordEdittext).isEmpty() -> {
                DialogUtils.createDialogWithOkButton(
                        resources.getString(R.string.msg_warning),
                        resources.getString(R.string.msg_fill_password_field),
                        activity
                )
                return false
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook login results use request codes other than RC_SIGN_IN and go to the callback
        // manager; the Google result is handled separately below.
        if (requestCode != RC_SIGN_IN) {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // Reads the Google account task out of the returned intent; handleSignInResult catches
            // the failure itself.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                handleSignInResult(task)
            } catch (e: ApiException) {
                Log.w(TAG, "Google sign in failed", e)
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; a null task or account
     * ends the flow without showing the loading dialog.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        try {
            val account = completedTask?.getResult(
                    ApiException::class.java
            ) ?: return

            (activity as BaseActivity?)?.showLoadingDialog()

            // Any missing Google profile field becomes an empty string before being sent to
            // socialLogin.
            val firstName = account.givenName ?: ""
            val lastName = account.familyName ?: ""
            val email = account.email ?: ""
            val id = account.id ?: ""

            socialLogin(firstName, lastName, email, "google", id)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
    }
}
