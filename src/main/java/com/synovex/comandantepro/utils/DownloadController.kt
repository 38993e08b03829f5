package com.synovex.comandantepro.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment

/**
 * Downloads the app update (the APK at url) with the system DownloadManager into the public
 * Downloads folder; the finished download stays in the notifications, from where it is opened.
 */
class DownloadController(private val context: Context, private val url: String) {

    fun enqueueDownload() {
        // The file keeps the name the url ends with ("…/o/Comandante_13_01.apk?alt=media").
        val archivo = Uri.parse(url).lastPathSegment?.substringAfterLast('/') ?: "Comandante.apk"
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(archivo)
            .setMimeType("application/vnd.android.package-archive")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, archivo)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = manager.enqueue(request)

        // The callers leave GlobalStatic.progressBarDownload showing (not cancelable) until the
        // download ends: it is dismissed here, when the DownloadManager reports this download.
        val appContext = context.applicationContext
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                appContext.unregisterReceiver(this)
                try {
                    GlobalStatic.progressBarDownload?.dismiss()
                } catch (_: Exception) { }
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The broadcast comes from the download provider, another app: the receiver is exported.
        if (Build.VERSION.SDK_INT >= 33) appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else appContext.registerReceiver(receiver, filter)
    }
}
