/*
 * Queues an APK download and registers a receiver bound to that download's id. When the matching
 * completion broadcast arrives, the receiver unregisters itself and opens the package installer on
 * the downloaded file. Each download gets its own receiver.
 */
package com.ralnelin.mmdplay.base;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the new version's APK with the system DownloadManager and opens the installer when
 * that download completes.
 */
public class ApkDownloadBCReceiver extends BroadcastReceiver {

    /**
     * The same name is used for every download, inside the app's external files Downloads folder.
     */
    private static final String APK_FILE_NAME = "mmdplay.apk";

    private final long downloadId;

    /**
     * Package-private; startDownload creates instances with the id that enqueue returned.
     */
    ApkDownloadBCReceiver(long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Queues the download and listens for its completion on the application context, so the
     * install starts even after the calling screen is gone.
     */
    public static void startDownload(Context context, String url) {
        Context appContext = context.getApplicationContext();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, APK_FILE_NAME);
        DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        appContext.registerReceiver(new ApkDownloadBCReceiver(id),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is sent for every download on the device, so other ids are ignored. A
        // missing extra reads as -1.
        long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (completedId != downloadId) {
            return;
        }
        // Unregistered from the application context it was registered on, before anything else, so
        // the installer opens at most once.
        context.getApplicationContext().unregisterReceiver(this);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Null when the download failed.
        Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (apkUri == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // A new task is needed to start an activity from a receiver's context; the read grant lets
        // the installer open the file's URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
