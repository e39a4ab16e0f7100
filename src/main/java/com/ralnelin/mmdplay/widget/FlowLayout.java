/*
 * Places children left to right and wraps to a new line when the next child plus its margins would
 * pass the padded width, and fills itself with ImageViews loaded by Glide from a stored URL list.
 * onMeasure sums line heights and takes the widest line for non-exact sizes; onLayout repeats the
 * line split, stores the lines in lineViews and lineHeights, then places each line below the
 * previous one. Within a line each child starts spWidth pixels closer than its margins allow, so
 * neighbours overlap, and setFlag reverses each line's order. setUrls, setOneUrls and clearUrls
 * change the URL list and rebuild every child from it.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnelin.mmdplay.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Function: 内容流自动换行布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout; each inner list is one line, and the matching entry in
     * lineHeights is that line's tallest child plus vertical margins.
     */
    private List<List<View>> lineViews = new ArrayList<List<View>>();
    private List<Integer> lineHeights = new ArrayList<Integer>();
    /**
     * Grows across setUrls and setOneUrls calls; only clearUrls empties it.
     */
    private List<String> urls = new ArrayList<>();
    private int spWidth = 20;
    private Context context;
    private boolean ftag = false;

    public FlowLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // all views added in
        int cCount = getChildCount();

        // view's width and height
        int cWidth = 0;
        int cHeight = 0;

        // view's related LayoutParams
        MarginLayoutParams cParams = null;

        // to compute viewgroup's width,height
        // width is the max width of each line
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Children are measured against the parent's full specs, so margins are not subtracted
            // here but added to the line width below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();
            cParams = (MarginLayoutParams) child.getLayoutParams();

            // 是否换行? true 换行
            boolean lineFeed = (lineWidth + cWidth + cParams.leftMargin + cParams.rightMargin) > sizeWidth - getPaddingLeft() - getPaddingRight();
            // On a wrap the finished line's width and height are folded into the totals and this
            // child opens a new line; a child wider than the space still gets a line of its own.
            if (lineFeed) {
                width = Math.max(width, lineWidth);
                lineWidth = cWidth + cParams.leftMargin + cParams.rightMargin;

                height += lineHeight;
                lineHeight = cHeight + cParams.topMargin + cParams.bottomMargin;
            } else {
                lineWidth += cWidth + cParams.leftMargin + cParams.rightMargin;
                lineHeight = Math.max(lineHeight, cHeight + cParams.topMargin + cParams.bottomMargin);
            }
            // end of each child
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // Exact specs are used as given; otherwise the content size is reported without comparing
        // it to the spec size.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height
        );

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        lineViews.clear();
        lineHeights.clear();// 存储每行总高度

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViewArr = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 需要换行
            if ((childWidth + lineWidth + cParams.leftMargin + cParams.rightMargin) > (width - getPaddingRight() - getPaddingLeft())) {
                // The wrap test uses the overlapped widths summed below; e.g. two 100 px children
                // with no margins and spWidth 20 take 180 px of the line. If the very first child
                // is too wide, an empty zero-height line is stored first and adds no space.
                lineHeights.add(lineHeight);
                lineViews.add(lineViewArr);
                lineViewArr = new ArrayList<View>();
                lineWidth = 0;//重置行宽
                lineHeight = childHeight + cParams.topMargin + cParams.bottomMargin;
            }
            lineWidth += childWidth + cParams.leftMargin + cParams.rightMargin - spWidth;
            lineHeight = Math.max(lineHeight, childHeight + cParams.topMargin + cParams.bottomMargin);
            lineViewArr.add(child);
        }
        // The last open line is stored after the loop; with no children this is one empty line of
        // height 0.
        lineHeights.add(lineHeight);
        lineViews.add(lineViewArr);

        int left, top;
        int lineNum = lineViews.size();
        left = getPaddingLeft();
        top = getPaddingTop();

        for (int i = 0; i < lineNum; i++) {
            lineViewArr = lineViews.get(i);
            lineHeight = lineHeights.get(i);

            //倒序实现
            if (ftag) {
                // Reversal changes the stored list in place, but the lists are rebuilt in child
                // order on each layout, so each pass reverses a fresh list once.
                Collections.reverse(lineViewArr);
            }

            for (int j = 0; j < lineViewArr.size(); j++) {
                View child = lineViewArr.get(j);
                // GONE children are skipped here but still took part in the line split above with
                // their measured sizes.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + clp.leftMargin;
                int tc = top + clp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // The next child starts spWidth pixels left of this child's right margin edge;
                // e.g. 100 px wide children with spWidth 20 and no margins land at x = 0, 80, 160
                // past the left padding.
                left += child.getMeasuredWidth() + clp.leftMargin + clp.rightMargin - spWidth;

            }
            left = getPaddingLeft();
            top += lineHeight;

        }


    }

    /**
     * @param mSpacing amount by which neighbouring elements overlap when laid out.
     */
    public void setSpWidth(int mSpacing) {
        // Takes effect on the next layout pass; no relayout is requested here.
        spWidth = mSpacing;
    }

    /**
     * 是否倒序
     */
    public void setFlag(boolean tag) {
        // Like setSpWidth, applies from the next layout pass.
        ftag = tag;
    }

    public void setUrls(List<String> urls) {
        this.urls.addAll(urls);
        refreshViews();
    }

    public void clearUrls() {
        urls.clear();
        refreshViews();
    }

    public void setOneUrls(String str) {
        urls.add(str);
        refreshViews();
    }

    /**
     * Every refresh removes all children and inflates one ImageView per URL, starting a Glide load
     * into each; addView then brings a new measure and layout.
     */
    private void refreshViews() {
        ImageView itemIv;
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            itemIv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_common_flow_header, this, false);
            Glide.with(context).load(urls.get(i)).into(itemIv);
            addView(itemIv);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflating children with this layout as parent goes through here, so the ImageViews from
        // refreshViews carry MarginLayoutParams, which the casts in onMeasure and onLayout
        // require.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
