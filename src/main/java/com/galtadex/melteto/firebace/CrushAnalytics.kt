package com.galtadex.melteto.firebace

import android.util.Log

/** Stand-in for the app's crash reporting (Firebase Crashlytics, which is not part of this build): it logs what was caught. */
object CrushAnalytics {
    fun onExceptonCatched(message: String, e: Exception) {
        // Logs at error level under tag Crashlytics, with the stack trace of e.
        Log.e("Crashlytics", message, e)
    }
}
