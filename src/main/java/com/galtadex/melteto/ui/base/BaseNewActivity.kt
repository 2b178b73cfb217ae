/*
 * Activity base that wraps its base context with the Lokalise context wrapper and locks the screen
 * to portrait in both onCreate overloads, so subclasses get this without repeating it.
 */
package com.galtadex.melteto.ui.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.lokalise.sdk.LokaliseContextWrapper

abstract class BaseNewActivity :AppCompatActivity() {

    var baseListener: BaseNewFragment.EventListener? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // This overload is the one Android calls for activities declared to persist across
        // reboots, so it needs the same portrait lock.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
