/*
 * Frame that stacks a horizontal row of indicator views with an optional slider pinned to its
 * bottom edge. attachSlider fixes the slider's width and a centering offset from the per-item
 * width. moveSlider then follows a pager scroll directly, and slideTo animates to one item, both
 * by rewriting the slider's left margin. Both do nothing until a slider is attached, and the math
 * assumes every item is tabWidth wide.
 */
package com.ralnelin.mmdplay.widget.indicator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 描述：包裹指示器和带动画的滑块
 */

public class IndicatorGroupView extends FrameLayout {
    private LinearLayout indicatorContainer;
    private View sliderView;
    private int containerWidth;
    private LayoutParams sliderParams;
    private int sliderOffset;

    public IndicatorGroupView(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorGroupView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorContainer = new LinearLayout(context);
        // Added first, so a slider added later draws on top of the indicators.
        addView(indicatorContainer);
    }

    /**
     * 添加指示器
     */
    public void addIndicator(View view) {
        indicatorContainer.addView(view);
    }

    /**
     * 获得指定位置的指示器
     */
    public View getIndicator(int position) {
        return indicatorContainer.getChildAt(position);
    }

    /**
     * 设置滑动条
     *
     * @param sliderView 滑动条view
     * @param tabWidth   滑动条Item宽度
     */
    public void attachSlider(View sliderView, int tabWidth) {
        if (null == sliderView) return;
        this.sliderView = sliderView;
        this.containerWidth = tabWidth;
        addView(this.sliderView);

        // Read after addView so the params belong to this frame and can be cast to its
        // LayoutParams type.
        sliderParams = (LayoutParams) this.sliderView.getLayoutParams();
        sliderParams.gravity = Gravity.BOTTOM;

        //调整layoutParams宽度,滑块不大于滑动条Item宽度
        int sliderWidth = sliderParams.width;
        if (sliderParams.width == LayoutParams.MATCH_PARENT) sliderWidth = containerWidth;
        if (sliderWidth > containerWidth) sliderWidth = containerWidth;
        sliderParams.width = sliderWidth;

        //初始位移：水平居中
        sliderOffset = (containerWidth - sliderWidth) / 2;
        // With tabWidth 200 and a slider 80 wide, the offset is (200 - 80) / 2 = 60, centering the
        // slider under the first item.
        sliderParams.leftMargin = sliderOffset;
    }


    /**
     * 滑块随ViewPager滚动
     */
    public void moveSlider(int position, float positionOffset) {
        if (null != sliderView) {
            // Scroll position maps linearly to pixels: position 1 with offset 0.5, tabWidth 200
            // and sliderOffset 60 gives 200 * 1.5 + 60 = 360.
            float newLeftMargin = containerWidth * (position + positionOffset);
            sliderParams.leftMargin = (int) newLeftMargin + sliderOffset;
            sliderView.setLayoutParams(sliderParams);
        }
    }

    /**
     * 动画滑块滑动至指定位置
     */
    public void slideTo(int position) {
        if (null != sliderView) {
            int toX = containerWidth * position + sliderOffset;
            int fromX = sliderParams.leftMargin;
            // The duration is half a millisecond per pixel travelled, so moving from 60 to 460
            // takes 200 ms and a zero distance takes none.
            ValueAnimator slider = ObjectAnimator.ofFloat(fromX, toX).setDuration((long) Math.abs((toX - fromX) * 0.5));
            slider.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newLeftMargin = (float) slider.getAnimatedValue();
                    sliderParams.leftMargin = (int) newLeftMargin;
                    sliderView.setLayoutParams(sliderParams);
                }
            });
            slider.setInterpolator(new DecelerateInterpolator());
            slider.start();
        }
    }

}
