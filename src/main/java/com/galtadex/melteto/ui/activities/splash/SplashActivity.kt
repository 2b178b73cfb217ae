/*
 * Startup screen that loads partner settings through SplashViewModel, caches colors, links, store
 * and admin flags in preferences, and then drives a chain of network callbacks before leaving. The
 * observer on the view model fetches partner socials, optionally requests a guest token, and then
 * calls continueFlow, which refreshes the profile when a token exists and ends in navigateNext.
 * State passes between these steps only through Prefs and MelteToPrefs, so navigateNext depends on
 * the keys written earlier in the observer. A deep link whose path is /authorization/verify has
 * its h and code query values stored for later verification.
 */
package com.galtadex.melteto.ui.activities.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lokalise.sdk.Lokalise
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.kioskUserInfo.KioskUserInfoActivity
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import io.melteto.kiosk.KioskLibraryInitializer
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.models.models.authenticationModels.GuestLoginResponseModel
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class SplashActivity : AppCompatActivity() {

    lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Drops any store color cached by an earlier run before the partner settings are
        // requested.
        Prefs.remove("pref_app_base_store_color")
        viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        viewModel.getPartnerSettings()
        // Each value is read through getContentIfNotHandled, and a null result skips its branch;
        // an error message moves straight to continueFlow without caching any settings.
        viewModel.subscribeToDataState().observe(this) {
            val message = it.message?.getContentIfNotHandled()
            if(message != null) {
                //error
                continueFlow()
            }
            val data = it.data?.getContentIfNotHandled()
            if(data != null) {
                var mainColor: String? = data.appearanceTheme?.mainColor
                val privacyPolicy: String? = data.appearancePageLinks?.policy
                val termsAndConditions: String? = data.appearancePageLinks?.terms
                val adminSettings = data.adminSettings
                // Only the exact string "1" enables memberships, and a missing value counts as
                // "0".
                val isEnabledMembership = (data.enableMemberships ?: "0") == "1"
                val isOneStore = (data.stores?.size ?: 0) == 1
                // A non-numeric flag becomes null, so the text block stays disabled unless the
                // value parses to exactly 1.
                val isBlock = data.adminSettings?.isAndroidAppTextEnabled?.toIntOrNull()
                val isAndroidTextBlock = isBlock != null && isBlock == 1
                val textBlock = data.adminSettings?.androidAppText
                // If the last selected store is not among the partner's store ids, the stored
                // store and its kiosk flag are cleared; a null id list leaves them untouched.
                if (data.storeIds != null) {
                    val lastStoreId = MelteToPrefs.getLastSelectedStoreID()
                    if(!data.storeIds.contains(lastStoreId)) {
                        MelteToPrefs.setLastSelectedStoreId(null)
                        MelteToPrefs.setLastSelectedStoreIsKiosk(false)
                    }
                }
                if(isOneStore) {
                    // For a single-store partner, the kiosk flag comes from that store and is read
                    // later by navigateNext to choose between the home and kiosk screens.
                    MelteToPrefs.setLastSelectedStoreIsKiosk(data.stores?.get(0)?.isKiosk == true)
                }
                Prefs.putBoolean("pref_partner_is_one_store", isOneStore)
                Prefs.putBoolean("pref_admin_is_block", isAndroidTextBlock)
                Prefs.putString("pref_admin_block_text", textBlock)
                // Convert an rgba(r, g, b, a) color into #AARRGGBB hex
                if(!mainColor.isNullOrEmpty() && mainColor!!.contains("rgba", true)) {
                    // For example, "rgba(255, 0, 128, 0.5)" is reduced to ["255","0","128","0.5"],
                    // giving "#ff0080" and then "#80ff0080" after addAlpha; with fewer than four
                    // parts, mainColor is stored unchanged.
                    val argb = mainColor.lowercase(Locale.getDefault()).replace(" ", "").replace("rgba", "").replace("(", "").replace(")", "").split(",")
                    if(argb.size >= 4) {
                        val color = "#${Integer.toHexString(argb[0].toInt()).padStart(2, '0')}${Integer.toHexString(argb[1].toInt()).padStart(2, '0')}${Integer.toHexString(argb[2].toInt()).padStart(2, '0')}"
                        mainColor = addAlpha(color, argb[3].toDouble())
                    }
                }
                Prefs.putString("pref_app_base_color", mainColor)
                Prefs.putString("pref_app_privacy_policy", privacyPolicy)
                Prefs.putString("pref_app_terms_and_condition", termsAndConditions)
                // Only the first store id is kept, and navigateNext opens that store when the
                // partner has exactly one.
                Prefs.putString("pref_partner_settings_store_id",
                    data.storeIds?.firstOrNull()
                )
                Prefs.putBoolean("pref_enable_partner_membership_id", isEnabledMembership)
                val parameters = mapOf(
                    "params[partnerId]" to ConfigResourcesManager.PARTNER_ID
                )
                // Everything after partner settings happens inside this callback, so navigation
                // waits for the socials response.
                RetrofitConfig.subscribe(MelteToApiServices.getPartnerSocials(parameters)
                ) { response ->
                    val isFacebookSDKAvailable = response?.data?.get("isFacebookAuthAvailable") == true
                    val isGoogleSDKAvailable = response?.data?.get("isGoogleAuthAvailable") == true
                    Prefs.putBoolean("pref_show_facebook_login", isFacebookSDKAvailable)
                    Prefs.putBoolean("pref_show_google_login", isGoogleSDKAvailable)
                    // With guest checkout on, a guest token is requested only when no access token
                    // is stored, so an existing session is kept.
                    if(adminSettings != null && adminSettings.getEnableGuestCheckout()) {
                        Prefs.putBoolean("isGuestModeEnabled", true)
                        if (MelteToPrefs.getAccessToken() == null){
                            RetrofitConfig.subscribe(
                                MelteToApiServices.createGuestLoginApiObservable(
                                    Helper.getVersionName(),
                                    this@SplashActivity.packageName, Build.VERSION.SDK_INT.toString()
                                ),
                                { response ->
                                    if (response?.result == null || response.result != 0) {
                                        // The success branch is taken when result is null or
                                        // anything but 0; a result of 0 shows the server message
                                        // in a warning dialog instead, and continueFlow runs in
                                        // both cases.
                                        val responseModel =
                                            GuestLoginResponseModel.convert(response.data)
                                        // Earlier user data is cleared before the guest token is
                                        // saved, so no old profile or cart is mixed with the guest
                                        // session.
                                        MelteToPrefs.setPixelId(null)
                                        MelteToPrefs.setUserSecureData(null)
                                        MelteToPrefs.setCartInfo(null)
                                        MelteToPrefs.setProfileData(null)
                                        MelteToPrefs.setAccessToken(responseModel?.guestToken)
                                        MelteToPrefs.setGuestMode(true)
                                    } else {
                                        DialogUtils.createDialogWithOkButton(getString(R.string.msg_warning),
                                            response.message, this)
                                    }
                                    // After all the requests has done
                                    continueFlow()
                                }, this
                            )
                        } else {
                            continueFlow()
                        }
                    } else {
                        // With guest checkout off, a stored guest token is dropped so that
                        // continueFlow does not request a profile with it; a non-guest token is
                        // kept.
                        Prefs.putBoolean("isGuestModeEnabled", false)
                        if (MelteToPrefs.getGuestMode()){
                            MelteToPrefs.setAccessToken(null)
                            MelteToPrefs.setGuestMode(false)
                        }
                        continueFlow()
                    }
                }
            }
        }
        // Only this exact path is handled here; any other deep link path is left for navigateNext.
        val data: Uri? = intent?.data
        if (data != null && data.path == "/authorization/verify") {
            // Listen to the deeplink URL.....
            try {
                val h = data.getQueryParameter("h")
                val code = data.getQueryParameter("code")
                MelteToPrefs.setVerificationToken(h)
                MelteToPrefs.setVerificationCode(code)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Without a token, navigation happens at once; otherwise the profile is fetched first, and
     * every outcome ends in navigateNext.
     */
    private fun continueFlow() {
        val token = MelteToPrefs.getAccessToken()
        if (token.isNullOrEmpty()) {
            navigateNext()
        } else {
            val parameters: MutableMap<String, Any?> = mutableMapOf("params[token]" to MelteToPrefs.getAccessToken())
            parameters["params[userId]"] = MelteToPrefs.getUserSecureData()?.userId
            parameters["params[withSystemNotificationMethods]"] = 1
            // Results are observed on the main thread because the callbacks start activities.
            RetrofitConfig.subscribe(MelteToApiServices.createGetProfileApiObservable(parameters)
                .observeOn(AndroidSchedulers.mainThread()).doOnError { navigateNext() }, // without an answer the start goes on
                { response ->
                    if (response!!.result == 0 && response.error != null && response.error.equals(
                            "user-not-defined", ignoreCase = true
                        )
                    ) {
                        // A result of 0 with the error "user-not-defined", in any letter case,
                        // wipes the stored session before navigating.
                        MelteToPrefs.setPixelId(null)
                        MelteToPrefs.setAccessToken(null)
                        MelteToPrefs.setGuestMode(false)
                        MelteToPrefs.setUserSecureData(null)
                        MelteToPrefs.setCartInfo(null)
                        MelteToPrefs.setProfileData(null)
                        navigateNext()
                    } else {
                        val gson = Gson()
                        var profileModel: ProfileModel? = null
                        try {
                            // The response data is turned back into JSON and parsed as
                            // ProfileModel; a parse failure leaves it null, so the previously
                            // saved profile stays in place.
                            profileModel = gson.fromJson(
                                gson.toJson(response.data),
                                object : TypeToken<ProfileModel?>() {}.type
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        if (profileModel != null) {
                            MelteToPrefs.setProfileData(profileModel)
                        }
                        navigateNext()
                    }
                }, this
            )
        }
    }

    /**
     * Maps each path segment to the one after it and returns the segment that follows key. For
     * "/kiosk/payment/abc123" the parts are "", "kiosk", "payment", "abc123", so key "payment"
     * gives "abc123". The last segment has no successor, a repeated key keeps its later pairing,
     * and an absent key gives null.
     */
    private fun getValue(key: String, url: String): String? {
        val split = url.split("/").toTypedArray()
        val map = mutableMapOf<String, String>()
        for (i in split.indices) {
            if(i + 1 < split.size) {
                map[split[i]] = split[i + 1]
            }
        }
        return map[key]
    }

    /**
     * Checks the routes in order: a kiosk payment deep link, then a single-store partner with a
     * stored store id, and otherwise the store list.
     */
    private fun navigateNext() {
        // Fall back to en-US when the device language isn't one of the available Lokalise locales
        val locales = Lokalise.getAvailableLocales().map { it.language }
        if(!locales.contains(Locale.getDefault().language)) {
            Lokalise.setLocale("en", "US", applicationContext)
        }
        // Without a deep link the path is empty, getValue returns null, and the kiosk payment
        // branch is skipped.
        val url = intent?.data?.path ?: ""
        val paymentRequired = "payment"
        val uniqueId:String? = getValue(paymentRequired, url)
        // Needs both the path fragment and a non-empty segment after "payment", for example
        // "/kiosk/payment/abc123".
        if (url.contains("/kiosk/payment") && !uniqueId.isNullOrEmpty()) {
            val intent = Intent(this, KioskUserInfoActivity::class.java)
            intent.putExtra("uniqueId", uniqueId)
            startActivity(intent)
            finish()
            return
        }
        else if(Prefs.getBoolean("pref_partner_is_one_store", false) && Prefs.getString("pref_partner_settings_store_id", null) != null) {
            // The id is read again from preferences, so the null branch below only opens the store
            // list if that second read returns null.
            val storeID = Prefs.getString("pref_partner_settings_store_id", null)
            if(storeID == null) {
                startActivity(Intent(this, StoresListNewActivity::class.java))
                finish()
            } else {
                // The kiosk flag was set from the only store's isKiosk value in onCreate.
                var isKiosStore = MelteToPrefs.getLastSelectedStoreIsKiosk()
                if (!isKiosStore) {
                    HomeActivity.startWithStoreID(this, storeID, "")
                    finish()
                } else {
                    // The kiosk library gets an empty token when none is stored, and its last
                    // argument is always false here because this branch requires the one-store
                    // flag to be true.
                    KioskLibraryInitializer(
                        MelteToApplication.getInstance(),
                        ConfigResourcesManager.NET_APPLICATION_KEY,
                        (MelteToPrefs.getAccessToken() ?: ""),
                        storeID,
                        true,
                        !Prefs.getBoolean("pref_partner_is_one_store", false)
                    )
                    startActivity(Intent(this, MainActivity::class.java))
                }
            }
        } else {
            // Used when there are several stores or no store id was stored.
            startActivity(Intent(this, StoresListNewActivity::class.java))
            finish()
        }
    }

    /**
     * Inserts two hex alpha digits after "#", rounding alpha times 255. For example, 0.5 gives
     * round(127.5) = 128, which is "80", and 0.02 gives 5, padded to "05".
     */
    private fun addAlpha(originalColor: String, alpha: Double): String {
        val alpha = java.lang.Long.toHexString(Math.round(alpha * 255))
        return originalColor.replace(
            "#",
            "#" + (if (alpha.length == 1) "0$alpha" else alpha)
        )
    }
}
