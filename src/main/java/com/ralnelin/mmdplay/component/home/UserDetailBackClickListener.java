package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.a_2;

/**
 * Filtered click that calls onPayClick on the captured activity.
 */
final class UserDetailBackClickListener implements View.OnClickListener {
    private final UserDetailActivity activity;

    UserDetailBackClickListener(final UserDetailActivity activity) {
        this.activity = activity;
    }

    private static final void invokeOnClick(final UserDetailBackClickListener listener, final View view, a_2 joinPoint) {
        listener.activity.onPayClick(view);
    }

    static {
        initJoinPoints();
    }

    private static a_2.a clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.a.b.b factory;
        factory = new org.aspectj.a.b.b("<Unknown>", UserDetailBackClickListener.class);
        // Made once when the class loads; all instances use the same one.
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$9", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = org.aspectj.a.b.b.a(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.b) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserDetailBackClickListener object, View view, a_2 joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.b proceedingJoinPoint) {
        // One static time for all filtered listeners: an accepted click anywhere within the
        // interval drops this click, and the drop is only logged.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Set first, so even a handler that throws starts a new window.
            ClickFilter.setLastClickTime(Long.valueOf(System.currentTimeMillis()));
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

}
