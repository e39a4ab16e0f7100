/*
 * Grid view that measures its height as if unbounded, so it reports the full height of all its
 * rows and can sit inside a scrolling parent without scrolling itself.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义可以嵌套ScrollView的Gridview
 */
public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in its top two bits; MAX_VALUE >> 2 fits in the size bits and
		// is large enough that AT_MOST never limits the grid's content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
