package com.galtadex.melteto.presentation.utility

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Utility and helpers for displaying dialogs
 */
object DialogUtility {

    /**
     * Creates simple and generic, non-cancelable alert dialog.
     * Dialog always has positive button; title and message are set only if provided.
     */
    fun createAlert(
        context: Context,
        title: String? = null,
        message: String? = null,
        positiveDialogText: String,
        positiveDialogListener: DialogInterface.OnClickListener
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)

        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            builder.setMessage(message)
        }

        // Back presses and outside touches can't dismiss it, so the positive button is the only
        // way to close.
        builder.setCancelable(false)

        builder.setPositiveButton(positiveDialogText, positiveDialogListener)

        // Returned unshown; the caller must call show().
        return builder.create()
    }
}
