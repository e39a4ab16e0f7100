/*
 * Connects HomeFragment's five view fields and four click handlers to the inflated view and undoes
 * both on unbind. Each required lookup fails when its id is absent from the layout. The click
 * listeners are Butter Knife debouncing listeners, which ignore further taps on any of them until
 * the main thread re-enables clicks after the current one; each forwards to the matching fragment
 * method.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CountDownText;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    /**
     * Kept so unbind can detach the listeners from the same views.
     */
    private View searchView;
    private View seckillView;
    private View allPlanView;
    private View allServiceView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View view) {
        // target is kept for unbind; every view is looked up in the passed view, not through the
        // fragment.
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(view, R.id.banner, "field 'bannerView'", MZBannerView.class);
        target.countDownText = Utils.findRequiredViewAsType(view, R.id.count_down_text, "field 'countDownText'", CountDownText.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ivSeckill = Utils.findRequiredViewAsType(view, R.id.iv_seckill_img, "field 'ivSeckill'", ImageView.class);

        // The description string names the handler in the error raised when the view is missing.
        searchView = Utils.findRequiredView(view, R.id.iv_search, "method 'onSearchClick'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });

        seckillView = Utils.findRequiredView(view, R.id.rl_seckill, "method 'onSeckillClick'");
        seckillView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeckillClick();
            }
        });

        allPlanView = Utils.findRequiredView(view, R.id.rl_all_plan, "method 'onAllPlanClick'");
        allPlanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllPlanClick();
            }
        });

        allServiceView = Utils.findRequiredView(view, R.id.rl_all_service, "method 'onAllServiceClick'");
        allServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllServiceClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so they no longer refer to the old view hierarchy.
        target.bannerView = null;
        target.countDownText = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.ivSeckill = null;

        // Removing each listener drops its reference to the fragment before the view field is
        // released.
        searchView.setOnClickListener(null);
        searchView = null;
        seckillView.setOnClickListener(null);
        seckillView = null;
        allPlanView.setOnClickListener(null);
        allPlanView = null;
        allServiceView.setOnClickListener(null);
        allServiceView = null;
    }
}
