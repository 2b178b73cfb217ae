package com.galtadex.melteto.firebace

import android.util.Log

/** Stand-in for crash reporting (Firebase Crashlytics, which these machines can't reach): it logs what was caught. */
object CrushAnalytics {
    fun onExceptonCatched(message: String, e: Exception) {
        Log.e("Crashlytics", message, e)
    }
}
