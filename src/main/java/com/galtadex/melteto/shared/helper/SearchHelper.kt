package com.galtadex.melteto.shared.helper

import android.os.Handler
import android.os.Looper

class SearchHelper {
    private val _handler = Handler(Looper.getMainLooper())

    // Runs the callback once typing pauses; a newer call cancels the pending one
    fun delayAndCancelOldRequestWithCallback(callback: () -> Unit) {
        // A null token removes every pending callback on this handler, so only the latest search
        // runs.
        _handler.removeCallbacksAndMessages(null)
        _handler.postDelayed({ callback() }, SEARCH_DELAY)
    }

    companion object {
        /**
         * Milliseconds.
         */
        private const val SEARCH_DELAY = 500L
    }
}
