package io.melteto.kiosk.shared.helpers

import android.app.Activity
import android.widget.Toast

import com.lvrenyang.io.Pos

import io.melteto.kiosk.R

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The receipt printer on the kiosk's USB port; prints run one after another off the main thread. */
object USBHelper {
    private val _pos = Pos()
    val usbPrinting: Pos.IO
        get() = _pos.GetIO()
    /**
     * One thread, so tickets print one at a time in the order they were queued.
     */
    val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    class TaskPrint(private val activity: Activity, private val text: String) : Runnable {
        override fun run() {
            // A nonzero result counts as a failed print. The toast is posted to the UI thread
            // because run() is on the executor.
            if (Prints.PrintTicket(_pos, text) != 0) activity.runOnUiThread {
                Toast.makeText(activity, R.string.default_internal_error_message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
