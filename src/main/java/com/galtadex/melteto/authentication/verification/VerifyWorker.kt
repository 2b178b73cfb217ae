/*
 * Finishes email verification in the background. It reads a verification token and code from its
 * input data and sends them to the verify API together with the package name, SDK level and app
 * version. When the API returns result 1, it stores the login data and access token, leaves guest
 * mode and clears the stored verification token and code. It then fetches the profile using the
 * new token and user id, stores the profile if that call also returns 1, and sends a local
 * TOKEN_READY broadcast. Every path that returns ends in success, so WorkManager never retries a
 * failed verification.
 */
package com.galtadex.melteto.authentication.verification

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.storesModels.gson
import io.melteto.models.models.authenticationModels.LoginResponseModel

/**
 * Input data keys for the verification token and code.
 */
const val TOKEN = "VERIFY_TOKEN"
const val CODE = "VERIFY_CODE"


class VerifyWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val token = inputData.getString(TOKEN)
        // Without a token there is nothing to verify, so the job ends as a success and makes no
        // network call.
        if (token.isNullOrEmpty()) {
            return Result.success()
        }
        val code = inputData.getString(CODE)
        val packageName = applicationContext.packageName

        val build = Build.VERSION.SDK_INT.toString()
        val versionName = getVersionName()
        val response =
            MelteToApiServices
                .createVerifyApiSuspend(token, code, packageName, build, versionName)
        // Only result 1 counts as verified; any other result leaves prefs untouched and sends no
        // broadcast.
        if (response.result == 1) {
            val data = LoginResponseModel.convert(response.data)
            // we got the token successfully
            MelteToPrefs.setUserSecureData(data)
            MelteToPrefs.setAccessToken(data?.token)
            // we finished the authentication process
            MelteToPrefs.setGuestMode(false)
            // Once the token is cleared, the fragment's verify and resend handlers return early,
            // because both read this token from prefs.
            MelteToPrefs.setVerificationToken(null)
            MelteToPrefs.setVerificationCode(null)
            // get profile data
            val params = mutableMapOf<String, String?>()
            params["params[token]"] = data?.token
            params["params[userId]"] = data?.userId?.toString()
            val profileResponse =
                MelteToApiServices.createGetProfileApiSuspend(params)
            // A failed profile call is skipped silently, and the broadcast below is still sent.
            if (profileResponse.result == 1) {
                // Serializes the untyped response data back to JSON and parses it again to get a
                // typed ProfileModel.
                val responseModel = gson.fromJson<ProfileModel>(
                    gson.toJson(profileResponse.data),
                    object : TypeToken<ProfileModel>() {}.type
                )
                MelteToPrefs.setProfileData(responseModel)
            }
            // The broadcast goes out only after prefs are written, so receivers can already read
            // the token and profile.
            val intent = Intent(TOKEN_READY)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }

        return Result.success()
    }

    /**
     * Returns the installed app's version name, or an empty string if the lookup throws.
     */
    private fun getVersionName(): String {
        var versionName = ""
        try {
            versionName =
                applicationContext.packageManager.getPackageInfo(
                    applicationContext.packageName,
                    0
                ).versionName
        } catch (e: Exception) {
        }
        return versionName
    }

    companion object {
        const val TOKEN_READY = "local.express.TOKEN_READY"
    }
}
