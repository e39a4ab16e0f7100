/*
 * Enlarges the first child of its content container while the user drags down at the top of the
 * scroll, then animates it back on release. onFinishInflate picks that view and registers the
 * scroll view as its own touch listener; onTouch captures the view's original measured size on
 * first touch and turns downward drag distance into extra width. setZoom rewrites the view's
 * layout params, scaling height by the same ratio as width, and restoreZoom runs a ValueAnimator
 * that shrinks the extra width back to zero.
 */
package com.ralnelin.mmdplay.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉头部放大的ScrollView
 */

public class DropZoomScrollView extends NestedScrollView implements View.OnTouchListener {

    private View zoomView;
    private float touchStartY = 0;
    private int initialWidth;
    private int initialHeight;
    private Boolean zooming = false;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initZoomView();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initZoomView() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);  //当滑到顶端时,就不再有上下滑动效果

        if (getChildAt(0) != null) {
            ViewGroup container = (ViewGroup) getChildAt(0);
            if (container.getChildAt(0) != null) { //containerChild第一个View就是需要放大的View
                zoomView = container.getChildAt(0);
                // The listener is registered only when a zoom view was found, so onTouch, which
                // reads zoomView directly, runs only once it exists.
                setOnTouchListener(this);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Sizes are captured on touch because the view is not yet measured at inflate time;
        // capture is retried while either is still zero.
        if (initialWidth <= 0 || initialHeight <= 0) {
            initialWidth = zoomView.getMeasuredWidth();
            initialHeight = zoomView.getMeasuredHeight();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!zooming) {
                    // Zooming can only begin with the content scrolled to the very top; otherwise
                    // the move falls through and the scroll view scrolls normally.
                    if (getScrollY() != 0) {
                        break;
                    }
                    //第一次启动zoom
                    touchStartY = event.getY();
                }
                // Drag distance is damped to 60%; e.g. pulling 100 px down gives an offset of 60,
                // so the width grows by 61 px. Dragging back above the start gives a negative
                // offset and the event is left to normal scrolling.
                int zoomOffset = (int) ((event.getY() - touchStartY) * 0.6);
                if (zoomOffset < 0) {
                    break;
                }
                zooming = true;
                setZoom(zoomOffset + 1);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                zooming = false;
                restoreZoom();
                break;
            }
        }


        return false;
    }

    public void restoreZoom() {
        final float widthDiff = zoomView.getMeasuredWidth() - initialWidth;
        // Duration is 0.7 ms per extra pixel of width; e.g. 61 px of extra width animates back in
        // about 42 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(0, 1).setDuration((long) (widthDiff * 0.7));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedVal = (float) animation.getAnimatedValue();
                setZoom(widthDiff - animatedVal * widthDiff);
            }
        });

        animator.start();

    }

    public void setZoom(float zoom) {
        // Nothing changes until onTouch has captured positive initial sizes.
        if (initialHeight > 0 && initialWidth > 0) {
            ViewGroup.LayoutParams params = zoomView.getLayoutParams();
            params.width = (int) (initialWidth + zoom);
            // Height keeps the original aspect ratio; e.g. a 400x200 view with zoom 100 becomes
            // 500 wide and 200 * 500 / 400 = 250 high.
            params.height = (int) (initialHeight * ((initialWidth + zoom) / initialWidth));
            zoomView.setLayoutParams(params);
        }
    }
}
