// Stand-in for com.mvc.imagepicker (not served by any registry): opens the device's image picker and reads the image
// that it returned into a file in the app's cache, answering that file's path.
package com.mvc.imagepicker

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import java.io.File

object ImagePicker {
    const val PICK_IMAGE_REQUEST_CODE = 234

    fun pickImage(activity: Activity) {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE)
    }

    fun getImagePathFromResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?): String? {
        val uri = data?.data
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK || uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File.createTempFile("picked_image", null, context.cacheDir)
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }
}
