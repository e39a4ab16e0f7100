package com.ralnelin.mmdplay.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The Uri-to-path lookup of {@link UriPathUtils}, under the name the video screen uses.
 */
public class UriPathUtils2 {

    public static String getPathFromUri(Context context, Uri uri) {
        return UriPathUtils.getPathFromUri(context, uri);
    }
}
