/*
 * Base activity that passes its base context through LokaliseContextWrapper, offers a lazily built
 * SharedPreferencesHelper and shows long snack bars.
 */
package io.melteto.kiosk.ui.baseView

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.lokalise.sdk.LokaliseContextWrapper

import io.melteto.kiosk.shared.helpers.SharedPreferencesHelper

abstract class BaseActivity : AppCompatActivity() {
    val shared by lazy { SharedPreferencesHelper(this) }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    /**
     * Anchors to android.R.id.content, the activity's content root, so callers need no view of
     * their own.
     */
    fun showSnackBar(message: String) = showSnackBar(message, findViewById(android.R.id.content))

    fun showSnackBar(message: String, view: View) = Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}
