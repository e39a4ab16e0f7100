package com.ralnelin.mmdplay.component.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidePageAdapterTest {

    @Test
    public void pagerShowsEachGuidePageInOrder() {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            pages.add(new TextView(RuntimeEnvironment.getApplication()));
        }
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        GuidePageAdapter adapter = new GuidePageAdapter(pages);
        pager.setAdapter(adapter);

        assertEquals(5, adapter.getCount());
        assertSame(pages.get(4), adapter.instantiateItem(pager, 4));
        assertEquals(0, new GuidePageAdapter(null).getCount());
    }
}
