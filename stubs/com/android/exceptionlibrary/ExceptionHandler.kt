// Stand-in for com.android.exceptionlibrary (not served by any registry): installs an uncaught-exception handler that
// logs the crash under the app's package name and hands it on to the handler that was there before.
package com.android.exceptionlibrary

import android.app.Application
import android.util.Log

fun initExceptionHandler(application: Application) {
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    if (previous is LoggingExceptionHandler) return
    Thread.setDefaultUncaughtExceptionHandler(LoggingExceptionHandler(application.packageName, previous))
}

private class LoggingExceptionHandler(
    private val tag: String,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        Log.e(tag, "Uncaught exception in thread ${thread.name}", error)
        previous?.uncaughtException(thread, error)
    }
}
