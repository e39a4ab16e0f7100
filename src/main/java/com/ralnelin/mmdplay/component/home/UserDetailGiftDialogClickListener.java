/*
 * Debounces taps and, for accepted ones, calls sendGift3 on the captured activity. onClick builds
 * a JoinPoint from the static part created during class initialization and passes it to
 * filteredOnClick. That method compares the current time with ClickFilter's static last-click time
 * and interval. It proceeds only once the full interval has passed, stamping the time before the
 * call. Since the stamp is static and shared, a tap here and a tap on any other ClickFilter
 * listener count against the same window.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Forwards a gift dialog click to UserDetailActivity.sendGift3 with the gift and dialog
 * captured at construction.
 */
final class UserDetailGiftDialogClickListener implements View.OnClickListener {

    /**
     * Assigned once by initJoinPoints and then shared by all instances of this listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final UserDetailActivity activity;
    private final UserDetailResult.UserDetailData.GiftConfBean gift;
    private final AlertDialog dialog;

    static {
        // Runs during class initialization, before any constructor, so makeJP never receives the
        // initial null.
        initJoinPoints();
    }

    /**
     * Takes gift before dialog, matching the order sendGift3 expects.
     */
    UserDetailGiftDialogClickListener(UserDetailActivity activity, UserDetailResult.UserDetailData.GiftConfBean gift, AlertDialog dialog) {
        this.activity = activity;
        this.gift = gift;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", UserDetailGiftDialogClickListener.class);
        // Describes the execution of a void onClick taking one View, with the declaring type named
        // by the string given; it is reused for every tap.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$14", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(UserDetailGiftDialogClickListener userDetailGiftDialogClickListener, View view, JoinPoint joinPoint) {
        // Passes the stored gift and dialog together with the clicked view.
        userDetailGiftDialogClickListener.activity.sendGift3(userDetailGiftDialogClickListener.gift, userDetailGiftDialogClickListener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        // Each tap gets a new join point, with this listener as this and target and the view as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(UserDetailGiftDialogClickListener userDetailGiftDialogClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Stamping before the call means a second fast tap is dropped even while sendGift3 is
            // still running or has thrown.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // Example: with an interval of 600 ms and a last stamp at 3000, a tap at 3500 is
                // logged and skipped, and a tap at 3600 reaches sendGift3.
                onClickBody(userDetailGiftDialogClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Only logs; without a new stamp, later taps are still measured from the last accepted
            // one.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
