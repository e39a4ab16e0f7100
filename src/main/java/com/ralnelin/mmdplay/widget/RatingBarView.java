/*
 * Star rating widget drawn from two bitmaps: stars up to the current index use the focused image
 * and the rest use the normal one, laid out left to right with fixed spacing inside the padding.
 * Layout attributes supply the bitmaps, the star count and the initial rating. A drag maps the
 * touch x to a star slot and reports the 1-based count to a listener. The measured size comes from
 * the normal star's bitmap.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.utils.DensityUtil;

public class RatingBarView extends View {

    private int starCount;
    private Bitmap normalStar;// 平常态的星星
    private Bitmap focusStar;// 选中的星星
    private int starSpacing;// 星星之间的间距

    private OnRatingBarTouchListener listener;//回调监听

    private boolean ratingEnabled = true;

    /**
     * Zero-based index of the last lit star; -1 lights none and starCount - 1 lights all of them.
     */
    private int currentRating = -1;// 当前的评分 ,默认为-1，代表 0颗星

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The gap between stars is fixed here rather than read from attributes.
        starSpacing = DensityUtil.dpToPx(getContext(), 5);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);

        int focusStar_id = a.getResourceId(1, 0);
        int normalStar_id = a.getResourceId(3, 0);
        // Both bitmaps are required because measuring and drawing use them unconditionally.
        if (focusStar_id == 0 || normalStar_id == 0) {
            throw new RuntimeException("请设置属性 focusStar 和 normalStar ");
        }

        focusStar = BitmapFactory.decodeResource(getResources(), focusStar_id);
        normalStar = BitmapFactory.decodeResource(getResources(), normalStar_id);
        starCount = a.getInt(2, 5);
        currentRating = a.getInt(0, -1);
        // An initial rating past the last star is clamped to the last index.
        if (currentRating >= starCount) {
            currentRating = starCount - 1;
        }

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 40px stars with 10px spacing give a width of 200 + 40 = 240px plus padding; the
        // height is the star height plus padding.
        int viewHeight = normalStar.getHeight() + getPaddingTop() + getPaddingBottom();
        // Spacing counts starCount - 1 gaps, so the width matches what onDraw uses.
        int viewWidth = normalStar.getWidth() * starCount + starSpacing * (starCount - 1) + getPaddingLeft() + getPaddingRight();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starCount; i++) {
            // Star i starts at the left padding plus i times (width + spacing); with 40px stars
            // and 10px spacing, star 2 starts 100px in.
            int marginLeft = (normalStar.getWidth() * i) + (i * starSpacing) + getPaddingLeft();

            if (i <= currentRating) {
                canvas.drawBitmap(focusStar, marginLeft, getPaddingTop(), null);
            } else {
                canvas.drawBitmap(normalStar, marginLeft, getPaddingTop(), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only move events change the rating; a down or up event on its own leaves it as it
            // is.
            case MotionEvent.ACTION_MOVE:
                // Truncating division maps x to a slot: 95px past the padding, with 40px stars and
                // 10px spacing, gives 95 / 50 = 1, the second star. A point in a gap counts toward
                // the star on its left.
                int rating = (int) ((event.getX() - getPaddingLeft()) / (normalStar.getWidth() + starSpacing));
                if (rating < 0) {
                    rating = 0;
                }

                if (rating >= starCount) {
                    rating = starCount - 1;
                }

                // The listener and the redraw fire only when the slot changes, and the listener
                // gets a count: index 1 is reported as 2.
                if (currentRating != rating) {
                    currentRating = rating;
                    if (listener != null) {
                        listener.onRatingChanged(currentRating + 1);
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        // When this is false the view does not consume ACTION_DOWN, so the framework sends it no
        // further events of that gesture and the rating cannot be dragged.
        return ratingEnabled;
    }

    public void setOnRatingBarTouchListener(OnRatingBarTouchListener listener) {
        this.listener = listener;
    }

    public void setRatingEnable(boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
    }

    // 设置当前的评分等级
    public void setCurrentRating(int current) {
        // Takes a 1-based count and caps it at starCount: 7 of 5 stores index 4 and lights every
        // star, while 0 stores -1 and lights none.
        if (current >= starCount) {
            current = starCount;
        }
        currentRating = current - 1;
        invalidate();
    }

    /**
     * Receives the new rating as a number of stars.
     */
    public interface OnRatingBarTouchListener {
        void onRatingChanged(int rating);
    }
}
