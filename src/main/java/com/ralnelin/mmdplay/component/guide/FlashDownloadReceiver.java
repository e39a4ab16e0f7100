/*
 * Handles a broadcast carrying a DownloadManager id and stores ImageUploader's uploadKey under
 * key_flash_url when that id matches ImageUploader's timestamp field.
 */
package com.ralnelin.mmdplay.component.guide;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnelin.mmdplay.utils.ImageUploader;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

public class FlashDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long broadcastId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long receivedId = ImageUploader.getInstance().timestamp;

        // -1 is the default when the extra is absent, so a broadcast without an id never matches,
        // even when timestamp is also -1.
        if (broadcastId != -1 && receivedId != -1 && broadcastId == receivedId) {
            //设置启动页的下载路径
            PreferenceHelper.getInstance(context).putString("key_flash_url", ImageUploader.getInstance().uploadKey);
        }
    }
}
