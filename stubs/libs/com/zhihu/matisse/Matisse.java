// Stand-in for Matisse 0.5 (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry point of the image picker: {@code Matisse.from(activity).choose(types)...forResult(code)},
 * then {@link #obtainResult(Intent)} in onActivityResult. The picking itself is done by the
 * system's content picker.
 */
public final class Matisse {

    /** The most items the last selection started may return. */
    static int maxSelectable = 1;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Starts a selection of items of the given types. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The Uris picked, from the result Intent of a selection (at most the selection's maximum). */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Reads the system picker's ClipData or single data Uri, where the library reads the Uri
        // list extra that its own picker activity puts in the result.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > Math.max(0, maxSelectable)) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }
}
