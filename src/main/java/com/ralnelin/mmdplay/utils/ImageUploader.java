package com.ralnelin.mmdplay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ralnelin.mmdplay.event.UploadFailEvent;
import com.ralnelin.mmdplay.event.UploadImageFailureEvent;
import com.ralnelin.mmdplay.event.UploadImageSuccessEvent;
import com.ralnelin.mmdplay.event.UploadObjectSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads pictures, voice and video to the Qiniu store with the token from
 * ConfigService.getQiNiuToken(), and reports on the main thread through the Upload* events. The
 * url an event carries is the key the file is stored under ("header/1556676000000.jpg").
 * <p>
 * The upload host is the Qiniu default unless the system property "mmdplay.uploadHost" names
 * another one, e.g. "http://127.0.0.1:8080" (the local server stand-in).
 */
public class ImageUploader {

    private static final String UPLOAD_HOST_PROPERTY = "mmdplay.uploadHost";
    /** Longest side of an uploaded picture, in pixels. */
    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static ImageUploader instance;

    /** Start time of the last upload (its key carries it); -1 before any. */
    public long timestamp = -1;
    /** Key of the last file uploaded. */
    public String uploadKey;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadManager uploadManager;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * Uploads every picture of {@code sources} given as a local Uri and puts its key at the same
     * index of {@code urls}; entries that are already urls (Strings) are kept. Then posts
     * UploadImageSuccessEvent with {@code urls}, or UploadImageFailureEvent at the first failure.
     */
    public void uploadImages(Context context, List<Object> sources, List<String> urls, String token) {
        uploadImage(context.getApplicationContext(), sources, urls, token, 0);
    }

    private void uploadImage(Context context, List<Object> sources, List<String> urls, String token, int index) {
        while (index < sources.size() && !(sources.get(index) instanceof Uri)) {
            index++;
        }
        if (index == sources.size()) {
            post(new UploadImageSuccessEvent(urls));
            return;
        }
        final int position = index;
        final String key = newKey("image", "_" + position + ".jpg");
        executor.execute(() -> {
            byte[] data;
            try {
                data = compressImage(context, (Uri) sources.get(position));
            } catch (IOException e) {
                LogUtils.error("ImageUploader", "read failed: " + e.getMessage());
                post(new UploadImageFailureEvent());
                return;
            }
            manager().put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String k, ResponseInfo info, JSONObject response) {
                    if (!info.isOK()) {
                        LogUtils.error("ImageUploader", String.valueOf(info));
                        post(new UploadImageFailureEvent());
                        return;
                    }
                    urls.set(position, storedKey(key, response));
                    uploadImage(context, sources, urls, token, position + 1);
                }
            }, null);
        });
    }

    /**
     * Uploads the file (voice, video) as it is; posts UploadObjectSuccessEvent(type, key) or
     * UploadFailEvent(type).
     */
    public void uploadFile(Context context, Uri uri, String type, String token) {
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            File file;
            try {
                file = FileUtils.getFileFromUri(appContext, uri);
            } catch (IOException e) {
                LogUtils.error("ImageUploader", "read failed: " + e.getMessage());
                post(new UploadFailEvent(type));
                return;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String key = newKey(type, dot >= 0 ? name.substring(dot) : "");
            manager().put(file, key, token, objectHandler(type, key), null);
        });
    }

    /**
     * Uploads the picture as a JPEG no larger than 1280 pixels a side; posts
     * UploadObjectSuccessEvent(type, key) or UploadFailEvent(type).
     */
    public void uploadBitmap(Context context, Uri uri, String type, String token) {
        Context appContext = context.getApplicationContext();
        String key = newKey(type, ".jpg");
        executor.execute(() -> {
            byte[] data;
            try {
                data = compressImage(appContext, uri);
            } catch (IOException e) {
                LogUtils.error("ImageUploader", "read failed: " + e.getMessage());
                post(new UploadFailEvent(type));
                return;
            }
            manager().put(data, key, token, objectHandler(type, key), null);
        });
    }

    private UpCompletionHandler objectHandler(String type, String key) {
        return (k, info, response) -> {
            if (info.isOK()) {
                post(new UploadObjectSuccessEvent(type, storedKey(key, response)));
            } else {
                LogUtils.error("ImageUploader", String.valueOf(info));
                post(new UploadFailEvent(type));
            }
        };
    }

    private synchronized String newKey(String type, String suffix) {
        timestamp = Math.max(System.currentTimeMillis(), timestamp + 1);
        uploadKey = type + "/" + timestamp + suffix;
        return uploadKey;
    }

    /** The key the store answered with, else the one asked for. */
    private static String storedKey(String key, JSONObject response) {
        return response != null ? response.optString("key", key) : key;
    }

    private void post(Object event) {
        mainHandler.post(() -> EventBus.getDefault().post(event));
    }

    private synchronized UploadManager manager() {
        if (uploadManager == null) {
            String host = System.getProperty(UPLOAD_HOST_PROPERTY, "");
            if (host.isEmpty()) {
                uploadManager = new UploadManager();
            } else {
                boolean https = host.startsWith("https://");
                String domain = host.replaceFirst("^[a-zA-Z]+://", "").replaceAll("/+$", "");
                uploadManager = new UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{domain}))
                        .useHttps(https)
                        .build());
            }
        }
        return uploadManager;
    }

    private static byte[] compressImage(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }
}
