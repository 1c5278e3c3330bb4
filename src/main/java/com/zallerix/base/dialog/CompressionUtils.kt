package com.zallerix.base.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks photos before upload: each is scaled down to at most 1280 px on its long side and saved
 * as a JPEG in the cache folder, off the main thread. The handler then gets one Message whose obj
 * is the ArrayList<File>, in the order of the paths; a path that cannot be decoded is passed on
 * as it is.
 */
object CompressionUtils {
    private const val MAX_SIDE = 1280

    fun setData(handler: Handler, activity: Activity, paths: ArrayList<String>) {
        val dir = activity.cacheDir
        Thread {
            val files = ArrayList<File>()
            for ((i, path) in paths.withIndex()) {
                files.add(compress(path, File(dir, "upload_${System.currentTimeMillis()}_$i.jpg")))
            }
            handler.sendMessage(Message.obtain(handler, 0, files))
        }.start()
    }

    private fun compress(path: String, target: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return File(path)
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
        return target
    }
}
