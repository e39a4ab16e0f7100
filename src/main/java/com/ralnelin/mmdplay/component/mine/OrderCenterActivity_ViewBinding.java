/*
 * Wires the order center screen's four entries (takes, sends, gifts, tasks) to their click
 * handlers on the activity and removes that wiring again on unbind. The constructor looks up each
 * required view in the inflated source, keeps a reference to it and attaches a debouncing listener
 * that forwards the click to the matching target method. unbind may run only once: it drops the
 * target, clears every listener and releases the kept views.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

/**
 * 订单中心
 */
public class OrderCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that null to reject a second unbind.
     */
    private OrderCenterActivity target;

    @UiThread
    public OrderCenterActivity_ViewBinding(OrderCenterActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws when the id is absent from the layout, and it
        // puts the quoted description into that error message.
        view = Utils.findRequiredView(source, R.id.cti_order_takes, "method 'onCtiOrderTakesClicked'");
        orderTakesView = view;
        // The debouncing listener ignores rapid repeated taps, so one burst of taps opens the
        // order list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCtiOrderTakesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cti_order_sends, "method 'onCtiOrderSendsClicked'");
        orderSendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCtiOrderSendsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cti_order_gifts, "method 'onCtiOrderGiftsClicked'");
        orderGiftsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCtiOrderGiftsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cti_order_tasks, "method 'onCtiOrderTasksClicked'");
        orderTasksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCtiOrderTasksClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call fails fast instead of hitting the views that the first call already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener stops the views from holding the anonymous listeners, which reach
        // the activity through the captured target.
        orderTakesView.setOnClickListener(null);
        orderTakesView = null;
        orderSendsView.setOnClickListener(null);
        orderSendsView = null;
        orderGiftsView.setOnClickListener(null);
        orderGiftsView = null;
        orderTasksView.setOnClickListener(null);
        orderTasksView = null;
    }

    /**
     * These views are kept only so unbind can detach their listeners; the activity never sees
     * them.
     */
    private View orderTakesView;
    private View orderSendsView;
    private View orderGiftsView;
    private View orderTasksView;
}
