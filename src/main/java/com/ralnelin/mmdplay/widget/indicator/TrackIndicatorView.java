/*
 * Shows one item per ViewPager page in a horizontally scrolling strip and keeps a slider and the
 * scroll position in step with the pager. setAdapter builds the items, registers the view as a
 * page listener and selects the current page. The first layout pass with a nonzero width posts
 * sizeItems, which fixes one shared item width, attaches the slider and jumps to the current item.
 * From then on, onPageScrolled moves the slider and the scroll on every frame of a swipe, and
 * onPageSelected switches the adapter's selected and unselected callbacks.
 */
package com.ralnelin.mmdplay.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Tab strip of a ViewPager: one item per page from an {@link IndicatorAdapter}, all of the same
 * width (the view's width shared out, or the widest item when they do not fit, and then the strip
 * scrolls), with the adapter's slider under the current item. Clicking an item turns the pager to
 * its page; turning the pager moves the slider and keeps the current item in view.
 */
public class TrackIndicatorView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final IndicatorGroupView groupView;
    private IndicatorAdapter adapter;
    private ViewPager viewPager;
    /**
     * Stays 0 until sizeItems runs; onPageScrolled checks it so nothing moves before the items are
     * sized.
     */
    private int itemWidth;
    /**
     * Makes the sizing happen only once: later layouts, including the one triggered by sizeItems
     * itself, do not size the items again.
     */
    private boolean itemsSized;
    /**
     * -1 means nothing is selected yet, so the first select sends no unselected callback.
     */
    private int selectedPosition = -1;

    public TrackIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        groupView = new IndicatorGroupView(context);
        addView(groupView);
    }

    public void setAdapter(IndicatorAdapter adapter, ViewPager viewPager) {
        this.adapter = adapter;
        this.viewPager = viewPager;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.createView(i, groupView);
            final int position = i;
            // The lambda captures the copy made for each item, so each item turns the pager to its
            // own page.
            item.setOnClickListener(v -> viewPager.setCurrentItem(position));
            groupView.addIndicator(item);
        }
        viewPager.addOnPageChangeListener(this);
        // The pager does not call onPageSelected for the page it already shows, so that page is
        // selected here directly.
        select(viewPager.getCurrentItem());
        requestLayout();
    }

    /** Shows the given page: selects its item, turns the pager to it and scrolls the item into view. */
    public void setCurrentPosition(int position) {
        // Also covers a call made before setAdapter, when viewPager is still null.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        viewPager.setCurrentItem(position);
        select(position);
        smoothScrollTo(scrollXFor(position, 0), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getWidth() is 0 before the first real layout, and dividing by a count of 0 would fail,
        // so sizing waits for both values to be nonzero.
        if (adapter != null && !itemsSized && getWidth() > 0 && adapter.getCount() > 0) {
            itemsSized = true;
            // Sizes the items after this layout pass; the change lays the strip out again.
            post(this::sizeItems);
        }
    }

    private void sizeItems() {
        int count = adapter.getCount();
        // For example, a width of 1080 with 4 items gives 270. If one item measured 320, every
        // item becomes 320 wide, 1280 in total, and the strip scrolls.
        itemWidth = getWidth() / count;
        for (int i = 0; i < count; i++) {
            // Uses the measured widths from the layout pass that has just finished, which is why
            // sizing is posted rather than done inside onLayout.
            itemWidth = Math.max(itemWidth, groupView.getIndicator(i).getMeasuredWidth());
        }
        for (int i = 0; i < count; i++) {
            View item = groupView.getIndicator(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.width = itemWidth;
            item.setLayoutParams(params);
        }
        groupView.attachSlider(adapter.getIndicatorView(), itemWidth);
        int current = viewPager.getCurrentItem();
        groupView.moveSlider(current, 0);
        // Jumps without animation, so the strip opens already centred on the current page.
        scrollTo(scrollXFor(current, 0), 0);
    }

    private void select(int position) {
        // Ignoring the same position avoids a duplicate pair of callbacks when setCurrentPosition
        // and onPageSelected both report one change.
        if (position == selectedPosition || position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (selectedPosition >= 0) {
            adapter.onItemUnselected(groupView.getIndicator(selectedPosition), selectedPosition);
        }
        adapter.onItemSelected(groupView.getIndicator(position), position);
        selectedPosition = position;
    }

    /** The scroll that puts the item (plus the offset towards the next one) in the middle. */
    private int scrollXFor(int position, float positionOffset) {
        // The centre of item p lies at (p + 0.5) * itemWidth. With itemWidth 270, a width of 1080,
        // position 2 and offset 0.5, the result is 675 - 405 = 270. For position 0 the result is
        // negative, and HorizontalScrollView.scrollTo clamps it to its range.
        return (int) ((position + positionOffset) * itemWidth - (getWidth() - itemWidth) / 2f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (itemWidth > 0) {
            groupView.moveSlider(position, positionOffset);
            scrollTo(scrollXFor(position, positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selection changes only when a page settles, while the slider already follows the drag in
        // onPageScrolled.
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
