/*
 * Queues one download with the system DownloadManager. The file is saved as fileName in the public
 * Downloads directory, and a notification shows while the download runs and after it completes.
 */
package com.telvelin.manup.api.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

class DownloadHelper {
    fun downloadFile(context: Context, url: String, fileName: String): Long {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned id identifies this download in later DownloadManager calls.
        return manager.enqueue(request)
    }
}
