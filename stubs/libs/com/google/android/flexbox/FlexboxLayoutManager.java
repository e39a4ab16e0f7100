// Stand-in for FlexboxLayout 0.3 (com.google.android.flexbox): only the members this app calls.
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out left to right in rows, starting a new row when the next item does not fit
 * (flex wrap), and aligns the items of a row on its cross axis (align items). All items are laid
 * out at once, which suits the short tag lists it serves; the list scrolls vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int FLEX_WRAP_NOWRAP = 0;

    private static final int ALIGN_ITEMS_FLEX_START = 0;
    private static final int ALIGN_ITEMS_FLEX_END = 1;
    private static final int ALIGN_ITEMS_CENTER = 2;
    private static final int ALIGN_ITEMS_STRETCH = 4;

    /** 0 = all items in one row, 1 = wrap into further rows. */
    private int flexWrap = 1;
    /** 0 = top, 1 = bottom, 2 = center, 3 = baseline (laid out as top), 4 = stretch to the row height. */
    private int alignItems = ALIGN_ITEMS_FLEX_START;

    private int verticalOffset;
    private int contentHeight;

    public FlexboxLayoutManager() {
    }

    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setAlignItems(int alignItems) {
        if (this.alignItems != alignItems) {
            this.alignItems = alignItems;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // These are plain RecyclerView params, so the per-item flexGrow, flexShrink and alignSelf
        // of the library's own FlexboxLayoutManager.LayoutParams never apply here.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            contentHeight = 0;
            verticalOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();

        // Measure every item and break the items into rows.
        List<List<View>> rows = new ArrayList<>();
        List<Integer> rowHeights = new ArrayList<>();
        List<View> row = new ArrayList<>();
        int x = left;
        int rowHeight = 0;
        // Binds and measures every position on each layout pass, where the library's manager lays
        // out only views near the visible area and recycles the rest.
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            // Any value but 0 wraps here, 2 included, and rows always run top to bottom; the
            // library's FlexboxLayoutManager does not support wrap_reverse.
            if (flexWrap != FLEX_WRAP_NOWRAP && !row.isEmpty() && x + width > right) {
                rows.add(row);
                rowHeights.add(rowHeight);
                row = new ArrayList<>();
                x = left;
                rowHeight = 0;
            }
            row.add(child);
            x += width;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        rows.add(row);
        rowHeights.add(rowHeight);

        // Place the rows top to bottom, aligning each item within its row.
        int top = getPaddingTop();
        for (int r = 0; r < rows.size(); r++) {
            int height = rowHeights.get(r);
            // Each row starts at the left edge, as with justifyContent flex_start; the library
            // also offers other justifyContent values, which this stub lacks.
            x = left;
            for (View child : rows.get(r)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (alignItems == ALIGN_ITEMS_STRETCH && lp.height < 0) {
                    stretch(child, height - lp.topMargin - lp.bottomMargin);
                }
                int childHeight = outerHeight(child);
                int y = top;
                if (alignItems == ALIGN_ITEMS_FLEX_END) {
                    y = top + height - childHeight;
                } else if (alignItems == ALIGN_ITEMS_CENTER) {
                    y = top + (height - childHeight) / 2;
                }
                int width = outerWidth(child);
                layoutDecoratedWithMargins(child, x, y, x + width, y + childHeight);
                x += width;
            }
            top += height;
        }
        contentHeight = top + getPaddingBottom();

        int maxOffset = Math.max(0, contentHeight - getHeight());
        verticalOffset = Math.min(verticalOffset, maxOffset);
        if (verticalOffset > 0) {
            offsetChildrenVertical(-verticalOffset);
        }
    }

    /** Measures {@code child} again so that its decorated height is {@code height}. */
    private void stretch(View child, int height) {
        int decoration = getDecoratedMeasuredHeight(child) - child.getMeasuredHeight();
        int childHeight = Math.max(0, height - decoration);
        if (childHeight != child.getMeasuredHeight()) {
            child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return verticalOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(contentHeight, getHeight());
    }
}
