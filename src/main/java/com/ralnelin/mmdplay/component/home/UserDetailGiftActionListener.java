/*
 * Holds a UserDetailActivity, two TextViews and a gift bean, and hands them with the clicked view
 * to onGiftActionClick when a tap passes the debounce check. Each tap becomes a JoinPoint built
 * from the class's static part, and filteredOnClick compares the current time with ClickFilter's
 * static last-click time. Passing taps stamp that time and then run onClickBody. Failing taps are
 * only logged.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserDetailGiftActionListener implements View.OnClickListener {

    /**
     * Created during class initialization and shared by all instances; only the per-click
     * JoinPoint varies.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final UserDetailActivity activity;
    private final TextView firstView;
    private final TextView countView;
    private final UserDetailResult.UserDetailData.GiftConfBean gift;

    static {
        initJoinPoints();
    }

    UserDetailGiftActionListener(UserDetailActivity activity, TextView firstView, TextView countView, UserDetailResult.UserDetailData.GiftConfBean gift) {
        this.activity = activity;
        this.firstView = firstView;
        this.countView = countView;
        this.gift = gift;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", UserDetailGiftActionListener.class);
        // Describes the execution of a void onClick taking one View, with the declaring type named
        // by the string; this is the static half that makeJP completes with runtime values.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$13", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(UserDetailGiftActionListener userDetailGiftActionListener, View view, JoinPoint joinPoint) {
        // The captured views and gift are passed in constructor order, followed by the view that
        // was clicked.
        userDetailGiftActionListener.activity.onGiftActionClick(userDetailGiftActionListener.firstView, userDetailGiftActionListener.countView, userDetailGiftActionListener.gift, view);
    }

    @Override
    public void onClick(View view) {
        // A fresh join point is created for every tap, carrying this listener and the clicked
        // view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(UserDetailGiftActionListener userDetailGiftActionListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Set before the delegate runs, so the next interval starts at acceptance whether or
            // not onGiftActionClick throws.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // Example: with an interval of 400 ms and a last stamp at 10000, a tap at 10399
                // never reaches here, while a tap at 10400 does.
                onClickBody(userDetailGiftActionListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Rejected taps leave the stamp alone, so the window stays anchored to the last
            // accepted tap.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
