// Stand-in for Matisse 0.5 (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the images a picker shows: a square thumbnail for the grid and a full image for preview.
 */
public interface ImageEngine {

    /**
     * Loads a square thumbnail of {@code uri}, {@code resize} pixels on each side, into {@code imageView},
     * showing {@code placeholder} until it is ready.
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * Loads {@code uri} scaled to {@code resizeX} x {@code resizeY} pixels into {@code imageView}.
     */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
