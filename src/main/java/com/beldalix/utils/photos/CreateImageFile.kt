/*
 * Creates a new empty JPEG file with a timestamped name in the app's private files directory.
 */
package com.beldalix.utils.photos

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

fun Context.createImageFile(): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val storageDir: File = filesDir
    // createTempFile adds a random part after the prefix, so two calls within the same second
    // still get distinct files.
    return File.createTempFile(
        "JPEG_${timeStamp}_",
        ".jpg",
        storageDir
    )
}
