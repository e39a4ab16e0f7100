/*
 * Passes debounced clicks to UserDetailActivity.onGiftItemClick along with two TextViews and a
 * gift bean captured at construction, plus the clicked view. onClick wraps the tap in a JoinPoint
 * made from a static part that is prepared once, and then calls filteredOnClick. That method lets
 * the tap through only if ClickFilter's interval has passed since its static last-click time. It
 * records the new time and then invokes onClickBody, printing any Throwable instead of rethrowing
 * it.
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

final class UserDetailGiftClickListener implements View.OnClickListener {

    /**
     * Read by every onClick to build the per-tap join point; it stays null until the static
     * initializer runs.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final UserDetailActivity activity;
    private final TextView firstView;
    private final TextView countView;
    private final UserDetailResult.UserDetailData.GiftConfBean gift;

    static {
        // Ensures initJoinPoints has run before the first instance is used.
        initJoinPoints();
    }

    UserDetailGiftClickListener(UserDetailActivity activity, TextView firstView, TextView countView, UserDetailResult.UserDetailData.GiftConfBean gift) {
        this.activity = activity;
        this.firstView = firstView;
        this.countView = countView;
        this.gift = gift;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", UserDetailGiftClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$12", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(UserDetailGiftClickListener userDetailGiftClickListener, View view, JoinPoint joinPoint) {
        // The activity receives the views and gift fixed at construction, so one listener always
        // targets the same gift row.
        userDetailGiftClickListener.activity.onGiftItemClick(userDetailGiftClickListener.firstView, userDetailGiftClickListener.countView, userDetailGiftClickListener.gift, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        // Both the JoinPoint and ProceedingJoinPoint references point to the one object created in
        // this method.
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(UserDetailGiftClickListener userDetailGiftClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time comes from the shared ClickFilter state, so an accepted tap here also
            // starts the interval for every sibling listener.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(userDetailGiftClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // A failure in onGiftItemClick is printed, and the click returns normally.
                e.printStackTrace();
            }
        } else {
            // The stamp is not updated here, so a tap that arrives while others are being dropped
            // still becomes due at last stamp plus interval.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
