/*
 * Connects MallCenterDetailActivity's fields to views in source by id and clears them again on
 * unbind. It keeps the pay button so the click listener can be detached later.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds the goods detail banner and labels, and routes the exchange button to onViewClicked.
 */
public class MallCenterDetailActivity_ViewBinding implements Unbinder {
    private MallCenterDetailActivity target;

    private View payButton;

    @UiThread
    public MallCenterDetailActivity_ViewBinding(final MallCenterDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has the
        // wrong type.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", MZBannerView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tvStockNum'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        // The view is found once and serves both the btnPay field and the click handler.
        View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
        payButton = view;
        // The debouncing listener drops clicks that come before the main thread has run its reset
        // after the previous one, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallCenterDetailActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerView = null;
        target.tvIntegral = null;
        target.tvTitle = null;
        target.tvStockNum = null;
        target.tvDescription = null;
        target.btnPay = null;

        // Removing the listener drops its reference to the activity.
        payButton.setOnClickListener(null);
        payButton = null;
    }
}
