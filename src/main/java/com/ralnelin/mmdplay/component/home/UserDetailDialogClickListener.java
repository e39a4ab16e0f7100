/*
 * Forwards debounced clicks to UserDetailActivity.onDialogActionClick with the dialog captured at
 * construction and the clicked view. onClick creates a JoinPoint from the class's static part and
 * passes it to filteredOnClick. That method accepts the tap only when at least ClickFilter's
 * interval has passed since the static last-click time. An accepted tap updates that time before
 * the activity is called, and the time is shared with every other listener that uses ClickFilter.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserDetailDialogClickListener implements View.OnClickListener {

    /**
     * Shared by every instance and assigned once by initJoinPoints; each click wraps it in a new
     * JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final UserDetailActivity activity;
    private final AlertDialog dialog;

    static {
        // Guarantees the static part is assigned during class initialization, before any instance
        // can receive a click.
        initJoinPoints();
    }

    UserDetailDialogClickListener(UserDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        // Describes a void onClick that takes one View, with the declaring type given by the
        // string, as a method execution; this description is reused for all clicks.
        Factory factory = new Factory("<Unknown>", UserDetailDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$10", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(UserDetailDialogClickListener userDetailDialogClickListener, View view, JoinPoint joinPoint) {
        // Calls the instance method on the stored activity, so the listener holds that activity
        // for as long as the view keeps the listener.
        userDetailDialogClickListener.activity.onDialogActionClick(userDetailDialogClickListener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // The filter sees both the plain and the proceeding form of the same join point object.
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(UserDetailDialogClickListener userDetailDialogClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Example: with an interval of 1000 ms and a last stamp at 5000, taps at 5200 and 5900
            // are dropped and a tap at 6000 is accepted and stamped.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(userDetailDialogClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped tap is logged under the ClickFilterHook tag and leaves the stamp as it
            // was.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
