/*
 * showRateApp shows a dialog whose positive button calls openStorePage. The negative button only
 * closes the dialog.
 */
package com.galtadex.melteto.shared.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.galtadex.melteto.R

// The in-app review service can't be reached: asks with the app's own dialog and opens the store page
class RateAppUtil(private val activity: Activity) {
    fun showRateApp() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app) { _, _ -> openStorePage() }
            .setNegativeButton(R.string.not_now, null)
            .show()
    }

    private fun openStorePage() {
        // The store page is found by this app's package name.
        val id = activity.packageName
        // Tries the market: scheme first. If no activity can handle it, the same id is opened as a
        // web page instead.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
