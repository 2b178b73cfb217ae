// Stand-in for com.mvc.imagepicker (not served by any registry): reads the image that the picker activity returned
// into a file in the app's cache and answers that file's path.
package com.mvc.imagepicker

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import java.io.File

object ImagePicker {
    // Any request code: the stand-in starts no picker of its own to tell its results apart
    fun getImagePathFromResult(context: Context, @Suppress("UNUSED_PARAMETER") requestCode: Int, resultCode: Int, data: Intent?): String? {
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File.createTempFile("picked_image", null, context.cacheDir)
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }
}
