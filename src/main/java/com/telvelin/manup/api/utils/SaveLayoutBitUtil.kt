/*
 * Saves a bitmap as a timestamped PNG in app storage, then tries a gallery copy, and reports the
 * outcome through OnLoadCallBack.
 */
package com.telvelin.manup.api.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveLayoutBitUtil(private val callBack: OnLoadCallBack) {
    interface OnLoadCallBack {
        fun onSavePriSuc(path: String, pubPath: String, type: Int)
        fun onSaveFail(reason: String)
    }

    /**
     * The private file decides success. The public gallery copy is best effort: type is 1 when it
     * was made, 0 (with an empty pubPath) when it was not.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap?) {
        if (bitmap == null) {
            callBack.onSaveFail("bitmap is null")
            return
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // filesDir is used instead.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        val file = File(dir, "share_${System.currentTimeMillis()}.png")
        try {
            dir.mkdirs()
            FileOutputStream(file).use {
                // A false from compress is turned into an IOException, so both kinds of failure
                // take the same cleanup path.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("compress failed")
            }
        } catch (e: IOException) {
            // Removes any partly written file before the failure is reported.
            file.delete()
            callBack.onSaveFail(e.message ?: "save failed")
            return
        }
        @Suppress("DEPRECATION")
        val pubPath = try {
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, file.name, null)
        } catch (e: Exception) {
            null
        } ?: ""
        callBack.onSavePriSuc(file.absolutePath, pubPath, if (pubPath.isEmpty()) 0 else 1)
    }
}
