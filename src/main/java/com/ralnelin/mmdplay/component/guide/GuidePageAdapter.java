/*
 * Serves a fixed list of already-inflated views as ViewPager pages, using each view itself as its
 * page key.
 */
package com.ralnelin.mmdplay.component.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
    private List<View> pages;

    public GuidePageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks for an item.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
