/*
 * Trims the blank space under the last line of text from a TextView's measured height. onMeasure
 * lets AppCompatTextView measure normally, then subtracts getLastLineSpace, the distance from the
 * last line's descent down to that line's bottom bound. The trim applies only when the measured
 * height equals the text layout's own height, and is zero when there are no lines.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * 消除最后一行空白区域
 */

public class LastLineNoSpaceTextView extends AppCompatTextView {

    private Rect lineBounds = new Rect();

    public LastLineNoSpaceTextView(Context context) {
        this(context, null);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lastLineSpacing = getLastLineSpace();
        // The result is a pixel height; e.g. 120 px measured with 8 px below the last descent
        // becomes 112 px.
        int newHeightMeasureSpec = getMeasuredHeight() - lastLineSpacing;
        setMeasuredDimension(getMeasuredWidth(), newHeightMeasureSpec);
    }

    public int getLastLineSpace() {
        //最后一行行数的下标
        int lastLineIndex = getLineCount() - 1;
        if (lastLineIndex >= 0) {
            Layout layout = getLayout();
            // getLineBounds fills lineBounds with the line's box and returns its baseline, both
            // used in the subtraction below.
            int baseLine = getLineBounds(lastLineIndex, lineBounds);
            // When padding or a size constraint makes the measured height differ from the layout's
            // height, nothing is trimmed.
            if (getMeasuredHeight() == layout.getHeight()) {
                // 最后一行底部到文字descent之间的空白高度
                return lineBounds.bottom - (baseLine + layout.getPaint().getFontMetricsInt().descent);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
