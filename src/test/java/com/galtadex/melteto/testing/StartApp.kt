package com.galtadex.melteto.testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.melteto.kiosk.KioskLibraryInitializer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app as Android would, under Robolectric, against the shop stand-in (README, "Start the app"):
 * `mvn -B test -Dtest=StartApp [-Dlink=<link>] [-Dkiosk]`. Not one of the tests (surefire runs the *Test classes).
 * It follows each activity that a screen starts and prints each screen's visible text.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        ShopServer.start(reset = false)
        // Only the presence of the property counts; its value is ignored.
        var intent: Intent? = if (System.getProperty("kiosk") != null) {
            // The kiosk library is set up before its splash screen is started.
            KioskLibraryInitializer(app, "melteto-local", "", "", isCustomer = false)
            Intent(app, io.melteto.kiosk.ui.activities.splash.SplashActivity::class.java)
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply {
                // With a link, the launch intent becomes a VIEW of that link, so the app opens as
                // it would from the link.
                System.getProperty("link")?.let { action = Intent.ACTION_VIEW; data = Uri.parse(it) }
            }
        }
        var activity: Activity? = null
        while (intent != null) {
            // an intent that no activity of the app takes (the permission dialog, say) is Android's own: the screen stays
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            // Nothing resolved, so the previous screen stays and is settled again.
            if (name == null) println("== (Android) ${intent.action}")
            else activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            // Null ends the loop once a screen stays unchanged.
            intent = settle(activity!!)
            println("== ${activity.javaClass.name}\n${visibleText(activity.window.decorView).joinToString("\n")}")
        }
    }

    /** Runs the app until the screen starts another activity (answered) or its text stays the same for 3 seconds. */
    private fun settle(activity: Activity): Intent? {
        var text = emptyList<String>()
        var same = 0
        // 60 unchanged rounds of 50 ms sleep each is about 3 s. Each round also moves the looper
        // on by 100 ms, 6 s in all.
        while (same < 60) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The application's record catches a start from any activity, not only this one.
            shadowOf(app).nextStartedActivity?.let { return it }
            val now = visibleText(activity.window.decorView)
            // Any change in the text starts the count again.
            same = if (now == text) same + 1 else 0
            text = now
        }
        return null
    }

    private fun visibleText(view: View): List<String> = when {
        // A hidden view is skipped along with everything inside it.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
