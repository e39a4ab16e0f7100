package com.ralnelin.mmdplay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ralnelin.mmdplay.base.MyBaseApplication;

/**
 * App version and device id, sent with every request and shown in the settings.
 */
public class DeviceInfoUtils {

    /** The versionName of the installed app; "" when it has none. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The ANDROID_ID of this device; "" when it has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(MyBaseApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
