/*
 * Draws the image normally into an offscreen layer, erases every pixel outside the largest circle
 * centred in the view with a DST_OUT paint, then composites the layer back, so the picture shows
 * cut to a circle.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its image cut to the largest circle centred in the view (head images).
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The separate layer keeps DST_OUT from erasing what the parent already drew under this
        // view; only the image's own pixels are cleared.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // Clears everything outside the circle.
        outside.reset();
        // In a 200 x 100 view the circle is centred at (100, 50) with radius 50.
        outside.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(layer);
    }
}
