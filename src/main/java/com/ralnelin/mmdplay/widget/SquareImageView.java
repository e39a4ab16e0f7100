/*
 * Image view that lets ImageView measure normally, then sets its height equal to the measured
 * width, so it is always square and sized by its width.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 顾名思义，正方形的ImageView，高度与宽度相同
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is discarded; the width alone sets both sides.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
