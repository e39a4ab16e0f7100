/*
 * Adds a shared set of headers to every request passing through the client it is installed in:
 * JSON content type, the stored login token, device and app identifiers, and the phone model and
 * OS version.
 */
package com.ralnelin.mmdplay.model.services;

import android.os.Build;

import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.utils.DeviceInfoUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** 为每个请求加上公共请求头 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any value a service already set under the same name. The token is read
        // again on each request, so a token saved after login applies to the next call, and an
        // empty string is sent when none is stored.
        return chain.proceed(chain.request().newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("token", PreferenceHelper.getInstance(MyBaseApplication.instance).getString("user_token", ""))
                .header("deviceId", DeviceInfoUtils.getDeviceId())
                .header("channelSource", "1")
                .header("appVersion", DeviceInfoUtils.getVersionName(MyBaseApplication.instance))
                .header("phoneModel", Build.BRAND + " " + Build.MODEL)
                .header("systemVersion", Build.VERSION.RELEASE)
                .build());
    }
}
