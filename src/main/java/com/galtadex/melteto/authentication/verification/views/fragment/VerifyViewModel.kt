/*
 * Runs the code-verification and code-resend requests for a sign-in screen and reports their
 * outcomes through LiveData. A successful verify stores the returned login data and token in
 * MelteToPrefs, clears the pending verification code and token, and then fetches and stores the
 * profile before flagging the user as verified. Both requests share the inProgress flag, which
 * turns away a new request while one is running. Failed verifies and all resend replies reach the
 * screen through the one-shot message event.
 */
package com.galtadex.melteto.authentication.verification.views.fragment

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.SingleLiveEvent
import com.galtadex.melteto.model.storesModels.gson
import io.melteto.models.models.authenticationModels.LoginResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyViewModel : ViewModel() {

    private val _inProgress = MutableLiveData<Boolean>()
    val inProgress: LiveData<Boolean> = _inProgress

    private val _isVerified = MutableLiveData<Boolean>()
    val isVerified: LiveData<Boolean> = _isVerified

    /**
     * Carries the server's text for a failed verify or any resend reply, and is always set on the
     * main thread.
     */
    val message = SingleLiveEvent<String?>()

    fun verifyCode(
        code: String,
        token: String,
        appBundleId: String,
        deviceVersion: String,
        appVersion: String
    ) {
        // Returns at once while a verify or resend is still running, since both requests share
        // this flag.
        if (_inProgress.value == true) return
        _inProgress.postValue(true)
        viewModelScope.launch {
            val response = MelteToApiServices.createVerifyApiSuspend(
                token,
                code,
                appBundleId,
                deviceVersion,
                appVersion
            )
            // A result of 1 is treated as success; any other value skips all storage and falls
            // through to the message branch below.
            if (response.result == 1) {
                val res = LoginResponseModel.convert(response.data)
                MelteToPrefs.userSecureData = res
                MelteToPrefs.accessToken = res?.token
                MelteToPrefs.guestMode = false
                MelteToPrefs.verificationCode = null
                MelteToPrefs.verificationToken = null
                FacebookPixel.initPixelId()
                // The profile request is keyed by the new token and user id, and either entry is
                // null if the login payload failed to convert.
                val paramsMap = mutableMapOf<String, String?>()
                paramsMap["params[token]"] = res?.token
                paramsMap["params[userId]"] = res?.userId?.toString()
                val profile = MelteToApiServices.createGetProfileApiSuspend(paramsMap)
                // If the profile fetch fails, the stored profile is left as it was, but
                // verification is still reported as successful because the check below reads only
                // the verify response.
                if (profile.result == 1) {
                    // Round-trip the untyped payload through JSON to map it onto ProfileModel
                    val profileData = gson.toJson(profile.data)
                    val profileModel: ProfileModel? =
                        gson.fromJson(profileData, object : TypeToken<ProfileModel>() {}.type)
                    MelteToPrefs.profileData = profileModel
                }
            }
            // The result is published on the main thread because LiveData.value may only be set
            // there.
            withContext(Dispatchers.Main) {
                if (response.result == 1) {
                    _isVerified.value = true
                } else {
                    message.value = response.message
                }
                _inProgress.value = false
            }
        }
    }

    fun resendCode(token: String, appBundleId: String, deviceVersion: String, appVersion: String) {
        if (_inProgress.value == true) return
        _inProgress.postValue(true)
        viewModelScope.launch {
            val response = MelteToApiServices.createResendApiSuspend(
                token,
                appBundleId,
                Build.VERSION.SDK_INT.toString(),
                appVersion
            )
            withContext(Dispatchers.Main) {
                // A resend never touches isVerified, so the caller gets only the server's message,
                // whether the resend succeeded or failed.
                _inProgress.value = false
                message.value = response.message
            }
        }
    }
}
