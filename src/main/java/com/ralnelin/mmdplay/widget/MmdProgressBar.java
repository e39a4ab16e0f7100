/*
 * Draws a horizontal bar: a filled background rectangle across the whole view, then a filled
 * rectangle from the left edge whose width is the given percentage of the view width. Colours come
 * from layout attributes, with resource colours as fallback, and are copied into two paints once
 * at construction. setProgress stores the value and triggers a redraw. Measuring falls back to
 * 200dp when the parent does not fix a dimension.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.utils.DensityUtil;

public class MmdProgressBar extends View {

    private Context mContext;

    // 画笔
    private Paint backgroundPaint;
    private Paint progressPaint;

    // 背景色，默认白色
    private int backgroundColor = ContextCompat.getColor(getContext().getApplicationContext(), R.color.bg_white);
    // 进度条颜色，默认灰色
    private int progressColor = ContextCompat.getColor(getContext().getApplicationContext(), R.color.bg_grey);

    private float progress = 0;

    public MmdProgressBar(Context context) {
        this(context, null);
    }

    public MmdProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MmdProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attributes must be read before initPaints, because the paints copy the colours once and
        // later field changes would not reach them.
        initAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MmdProgressBar);

        // Indexes 0 and 1 are positions in the MmdProgressBar styleable array; an attribute left
        // unset keeps the resource default.
        backgroundColor = typedArray.getColor(0, backgroundColor);
        progressColor = typedArray.getColor(1, progressColor);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int spec = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the parent's size. AT_MOST caps 200dp at the offered size: if 200dp comes
        // to 400px and 300px is available, the result is 300. UNSPECIFIED uses 200dp outright.
        if (mode == MeasureSpec.EXACTLY) {
            // fill_parent/精确值
        } else {
            // wrap_content
            int wrapSize = DensityUtil.dpToPx(getContext(), 200);
            if (mode == MeasureSpec.AT_MOST) {
                spec = Math.min(wrapSize, spec);
            } else {
                spec = wrapSize;
            }
        }
        return spec;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);

        // Progress is read as a percentage: a width of 400px at progress 25 gives a right edge of
        // 100px. The bar is drawn after the background so it appears on top.
        float progressRight = (getMeasuredWidth() * progress) / 100;
        // 绘制左边进度条
        canvas.drawRect(0, 0, progressRight, getMeasuredHeight(), progressPaint);

    }

    public void setProgress(int progress) {
        // Negative values become 0; invalidate() schedules onDraw with the new value.
        this.progress = progress < 0 ? 0 : progress;
        invalidate();
    }
}
