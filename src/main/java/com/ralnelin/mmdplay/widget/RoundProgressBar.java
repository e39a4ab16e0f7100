/*
 * Draws a circular progress ring: a full circle in the background colour, then an arc from the top
 * whose sweep is the progress fraction of a full turn. Colours and stroke width come from layout
 * attributes over built-in defaults and are copied into two stroke paints at construction.
 * Measuring makes the view square from the smaller measured side, using 200dp when the parent sets
 * no exact size.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.utils.DensityUtil;

public class RoundProgressBar extends View {

    // 画笔
    private Paint backgroundPaint;
    private Paint progressPaint;

    // 背景色，默认蓝色
    private int backgroundColor = Color.BLUE;
    // 进度条颜色，默认红色
    private int progressColor = Color.RED;
    // 线的宽度，默认5dp
    private int strokeWidth = DensityUtil.dpToPx(getContext(), 5);

    private float progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        // Attributes are read first because the paints copy the colour and stroke width only once.
        initPaints();
    }

    private void initPaints() {

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends.
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        backgroundColor = typedArray.getColor(0, backgroundColor);
        progressColor = typedArray.getColor(1, progressColor);
        // getDimension returns pixels as a float; the cast drops the fraction.
        strokeWidth = (int) typedArray.getDimension(2, strokeWidth);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        // The smaller side wins so the ring stays a circle: 300 by 500 becomes 300 by 300.
        if (width > height) {
            width = height;
        } else {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int spec = MeasureSpec.getSize(measureSpec);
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
        RectF bounds = new RectF(
                strokeWidth / 2 + getPaddingLeft(),
                strokeWidth / 2 + getPaddingTop(),
                getWidth() - strokeWidth / 2 - getPaddingRight(),
                getHeight() - strokeWidth / 2 - getPaddingBottom());
        // The oval is inset by half the stroke width plus padding because a stroke is centred on
        // its path. A 10px stroke gives a 5px inset, which keeps the whole ring inside the view.
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);

        // 绘制进度条
        float sweepAngle = 360 * progress;
        // The arc starts at -90 degrees, the top, and sweeps clockwise. Progress is a fraction, so
        // 0.25 sweeps 90 degrees (a quarter ring) and 1 draws the full ring.
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);
    }

    public RoundProgressBar setProgress(float progress) {
        // Negative values become 0, and returning this lets calls be chained.
        this.progress = progress < 0 ? 0 : progress;
        invalidate();
        return this;
    }
}
