/*
 * Reserves divider space to the right of and below each item of a RecyclerView grid and paints a
 * divider drawable into those gaps. getItemOffsets takes the drawable's intrinsic width for the
 * right gap and its intrinsic height for the bottom gap, dropping the right gap in the last column
 * and the bottom gap in the last row. Column and row come from the item's layout position and the
 * span count of a GridLayoutManager, with 1 used for any other layout manager. onDraw paints a
 * strip below and a strip to the right of every attached child.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private Paint paint;

    public GridLayoutItemDecoration(Context context, @DrawableRes int dividerResId) {
        divider = ContextCompat.getDrawable(context, dividerResId);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom are set, so the first row and first column get no top or left gap.
        int right = divider.getIntrinsicWidth();
        int bottom = divider.getIntrinsicHeight();

        right = isLastColumn(view, parent) ? 0 : right;
        bottom = isLastRow(view, parent) ? 0 : bottom;

        outRect.bottom = bottom;
        outRect.right = right;
    }

    /**
     * Counts rows by ceiling division and checks whether the position lies past all full rows
     * before the last; e.g. 10 items in 3 columns give 4 rows, so only position 9 (position + 1 >
     * 9) counts as last row.
     */
    private boolean isLastRow(View view, RecyclerView parent) {
        //获取在该条目在LayoutManager中的位置信息
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();//获取到条目的位置
        int spanCount = getSpanCount(parent);//获取列表有多少列
        //获取列表共有多少行
        int lineCount = 0;
        if (parent.getAdapter().getItemCount() % spanCount == 0) {
            lineCount = parent.getAdapter().getItemCount() / spanCount;
        } else {
            lineCount = parent.getAdapter().getItemCount() / spanCount + 1;
        }
        return position + 1 > (lineCount - 1) * spanCount;

    }

    /**
     * A position ends a row when position + 1 is a multiple of the span count; e.g. with 3 columns
     * positions 2, 5 and 8, and with one column every item, so no right gap appears.
     */
    private boolean isLastColumn(View view, RecyclerView parent) {
        //获取在该条目在LayoutManager中的位置信息
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();//获取到条目的位置
        int spanCount = getSpanCount(parent);//获取列表有多少列
        //判断所处的位置是否是每行的最后一个
        return (position + 1) % spanCount == 0;
    }

    /**
     * Any layout manager other than GridLayoutManager, or none, counts as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run in onDraw, so the strips are painted beneath the item views.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);

    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            //计算在分割线位置时，需要考虑的偏移量。（偏移量也就是alignment分割线对齐方式）
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //计算Bounds
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip spans the child's height including margins and starts just past
            // its right margin, one intrinsic width wide; it is painted for every child, including
            // last-column items whose right offset is zero.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();

            //设置Bounds
            divider.setBounds(left, top, right, bottom);
            //绘制Bounds
            divider.draw(c);

        }
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            //计算在分割线位置时，需要考虑的偏移量。（偏移量也就是alignment分割线对齐方式）
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //计算Bounds
            int left = child.getLeft() - params.leftMargin;
            // The horizontal strip extends right by the divider width so it also covers the corner
            // where it meets the vertical strip.
            int right = child.getRight() + divider.getIntrinsicWidth() + params.rightMargin;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            //设置Bounds
            divider.setBounds(left, top, right, bottom);
            //绘制Bounds
            divider.draw(c);


        }
    }
}
