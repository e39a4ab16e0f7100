/*
 * ViewPager whose swipe paging can be switched off. While noScroll is set, both touch handlers
 * return false, so touches are neither intercepted nor handled and go on to children or parents.
 * setCurrentItem still changes pages from code, and the other overrides only delegate to
 * ViewPager.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 支持禁止滚动操作的ViewPager
 * 
 */
public class NoScrollViewPager extends ViewPager {

	/**
	 * Starts true, so swiping stays disabled until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 禁止滚动
	 * 
	 * @param noScroll
	 *            true or false
	 */
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return noScroll ? false : super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here stops the pager from taking a gesture away from its children.
		return noScroll ? false : super.onInterceptTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
