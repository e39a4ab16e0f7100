/*
 * Shows five swipeable intro pages. A tap on the last page's image records that the guide has been
 * seen and opens MainActivity. initView builds the pages through initPages and hands them to
 * GuidePageAdapter. The tap reaches onStartClick through GuideStartClickListener, which drops taps
 * arriving within ClickFilterHook's interval. SplashActivity reads the is_show_guide flag written
 * here to skip this screen on later launches.
 */
package com.ralnelin.mmdplay.component.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MyBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected boolean hideScreen() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_guide;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        initPages();
    }

    final void onStartClick(View view) {
        // 记录启动引导页已经看过（只看一次就ok了）
        PreferenceHelper.getInstance(MyBaseApplication.instance).putBoolean("is_show_guide", true);

        // 开始具体页面
        startActivity(new Intent(this, MainActivity.class));

        // Finishing removes the guide from the back stack, so pressing back from MainActivity does
        // not return to it.
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void destroyData() {

    }

    private void initPages() {
        List<View> mViews = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.activity_guide_page_1, null);
        View view2 = inflater.inflate(R.layout.activity_guide_page_2, null);
        View view3 = inflater.inflate(R.layout.activity_guide_page_3, null);
        View view4 = inflater.inflate(R.layout.activity_guide_page_4, null);
        View view5 = inflater.inflate(R.layout.activity_guide_page_5, null);

        // Only the fifth page gets a listener; pages one to four can only be swiped.
        ImageView ivGuide = ButterKnife.findById(view5, R.id.iv_guide);
        ivGuide.setOnClickListener(new GuideStartClickListener(this));

        // The list order is the swipe order, because the adapter serves pages by this index.
        mViews.add(view1);
        mViews.add(view2);
        mViews.add(view3);
        mViews.add(view4);
        mViews.add(view5);

        // 初始化Adapter
        GuidePageAdapter mAdapter = new GuidePageAdapter(mViews);
        viewPager.setAdapter(mAdapter);
    }
}
