/*
 * Binds SeckillActivity's annotated view fields from a source view and routes clicks on the buy
 * layout to onRlSeckillClicked; unbind clears every field and that click listener, and may run
 * only once per binding.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CountDownText2;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

public class SeckillActivity_ViewBinding implements Unbinder {
    private SeckillActivity target;

    /**
     * Kept separately so unbind can still reach the view to remove its listener after the target's
     * rlSeckill field is nulled.
     */
    private View rlSeckillView;

    @UiThread
    public SeckillActivity_ViewBinding(final SeckillActivity target, View source) {
        this.target = target;

        View view;
        target.trackView = Utils.findRequiredViewAsType(source, R.id.trackView, "field 'trackView'", TrackIndicatorView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Looked up once as a plain View because it serves both a field and a click binding;
        // ButterKnife throws if the id is absent, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.rl_seckill, "field 'rlSeckill' and method 'onRlSeckillClicked'");
        target.rlSeckill = Utils.castView(view, R.id.rl_seckill, "field 'rlSeckill'", RelativeLayout.class);
        rlSeckillView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a quick
        // double tap starts one purchase.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlSeckillClicked();
            }
        });
        target.tvSeckillNot = Utils.findRequiredViewAsType(source, R.id.tv_seckill_not, "field 'tvSeckillNot'", TextView.class);
        target.rlSeckillNot = Utils.findRequiredViewAsType(source, R.id.rl_seckill_not, "field 'rlSeckillNot'", RelativeLayout.class);
        target.countDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownText'", CountDownText2.class);
        target.tvSeckillNumber = Utils.findRequiredViewAsType(source, R.id.tv_seckill_number, "field 'tvSeckillNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeckillActivity target = this.target;
        // A second unbind throws, because the first one set target to null just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.trackView = null;
        target.viewpager = null;
        target.rlSeckill = null;
        target.tvSeckillNot = null;
        target.rlSeckillNot = null;
        target.countDownText = null;
        target.tvSeckillNumber = null;

        rlSeckillView.setOnClickListener(null);
        rlSeckillView = null;
    }
}
