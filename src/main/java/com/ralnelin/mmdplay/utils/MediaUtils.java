/*
 * Loads one frame from a video and can shrink it, and measures a video's length in whole seconds.
 * loadVideoFrame picks a data source by the type and scheme of its argument, grabs a frame, frees
 * the retriever, then resizes according to the thumbnail kind. getVideoDuration prepares a
 * MediaPlayer on the path to read its duration and releases the player afterwards. Both methods
 * catch their failures and return a fallback: a null frame or zero seconds.
 */
package com.ralnelin.mmdplay.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.ralnelin.mmdplay.base.MyBaseApplication;

import java.io.IOException;
import java.util.Hashtable;

/**
 * 媒体工具类
 */

public class MediaUtils {
    /**
     * 最长边缩放到512以内
     */
    private static final int THUMBNAIL_KIND_CHAT = 1;
    /**
     * 96x96缩略图
     */
    private static final int THUMBNAIL_KIND_MICRO = 3;

    /**
     * 加载视频帧，等同MediaMetadataRetriever.getFrameAtTime()
     *
     * @param source 路径字符串或Uri
     * @return frame
     */
    public static Bitmap loadVideoFrame(Object source, int thumbnailKind) {
        // Stays null if any RuntimeException from the retriever is caught, or if source is neither
        // a String nor a Uri, since then no data source is set.
        Bitmap frame = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (source instanceof String) {
                if ( ((String)source).startsWith("http://")||
                        ((String)source).startsWith("https://")||
                        ((String)source).startsWith("widevine://")) {
                    // Network schemes use the overload that takes request headers, given here as
                    // an empty table.
                    mediaMetadataRetriever.setDataSource((String) source, new Hashtable<String, String>());
                } else {
                    mediaMetadataRetriever.setDataSource((String) source);
                }
            } else if (source instanceof Uri) {
                // A Uri is resolved through a Context, so the application instance is supplied.
                mediaMetadataRetriever.setDataSource(MyBaseApplication.instance, (Uri) source);
            }
            // A negative time lets the retriever return any frame it judges representative, not
            // one at a set position.
            frame = mediaMetadataRetriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs in finally so the native retriever is freed on success and failure alike; a
                // failure here is only logged.
                mediaMetadataRetriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }

        // A null frame is returned before any scaling, so callers must handle null.
        if (frame == null) {
            return frame;
        }

        // Example: a 1920x1080 frame gives w = 1920 > 512 and sc = 0.2667, so the result is
        // 512x288 with its aspect ratio kept; frames whose longest side is 512 or less are
        // returned unchanged.
        if (THUMBNAIL_KIND_CHAT == thumbnailKind) {
            int p = 512;
            int cw = frame.getWidth();
            int ch = frame.getHeight();
            int w = Math.max(cw, ch);
            if(w > p) {
                float sc = (float)p / (float)w;
                int fw = Math.round((float)cw * sc);
                int fh = Math.round((float)ch * sc);
                frame = Bitmap.createScaledBitmap(frame, fw, fh, true);
            }
        } else if (THUMBNAIL_KIND_MICRO == thumbnailKind) {
            final int width = 96;
            final int height = 96;
            // Crops and scales to exactly 96x96, and OPTIONS_RECYCLE_INPUT recycles the full-size
            // frame. Any other kind value returns the frame at its full size.
            frame = ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return frame;
    }

    /**
     * 获取视频的时间长度
     *
     * @param path 视频路径
     * @return 秒
     */
    public static int getVideoDuration(String path) {
        // Stays 0 when setDataSource, prepare, start or getDuration throws one of the caught
        // exceptions.
        int videoDuration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Milliseconds are rounded up to whole seconds. For example, 61200 ms gives 61.2,
            // which becomes 62.
            videoDuration = (int) (Math.ceil(mediaPlayer.getDuration() / 1000f));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleanup runs whether or not preparation succeeded. stop() is wrapped because it can
        // throw IllegalStateException when the player never started, and release() still runs
        // after it.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
        return videoDuration;
    }
}
