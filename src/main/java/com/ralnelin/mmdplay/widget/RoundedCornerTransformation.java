/*
 * Glide bitmap transformation that center-crops the source to the requested size, then repaints it
 * into a same-sized ARGB_8888 bitmap with rounded corners. The corner radius is converted from dp
 * to pixels when an instance is constructed.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 图片圆角处理
 */
public class RoundedCornerTransformation extends BitmapTransformation {
    /**
     * Static, so every instance draws with the radius set by the most recently constructed one.
     */
    private static float radius = 0f;

    /**
     * Converts the dp radius using the system display density; with a density of 3, a dpRadius of
     * 4 gives 12 px.
     */
    public RoundedCornerTransformation(Context context, int dpRadius) {
        super();
        //图片圆角
        radius = Resources.getSystem().getDisplayMetrics().density * dpRadius;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Reuses a pooled bitmap of the exact size when one is available, otherwise allocates a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle drawn below has the source's own size, so the shader maps pixel for pixel
        // and only the area inside the rounded rectangle is painted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
