/*
 * Holds a SkillDetailActivity, two TextViews and a gift bean, and on an accepted click passes all
 * of them plus the clicked view to onGiftActionClick. Each click first becomes a JoinPoint whose
 * this and target are the listener and whose only argument is the view. filteredOnClick then
 * checks ClickFilter's static last-click time to decide whether the activity is called at all. The
 * time check and the stamp use the same static state as every sibling listener, so a tap here can
 * suppress a tap on another listener that lands inside the interval.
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

final class SkillDetailGiftActionListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final SkillDetailActivity activity;
    private final TextView firstView;
    private final TextView countView;
    private final UserDetailResult.UserDetailData.GiftConfBean gift;

    static {
        // Runs initJoinPoints during class initialization, so onClickStaticPart is already
        // non-null when the first onClick passes it to makeJP.
        initJoinPoints();
    }

    SkillDetailGiftActionListener(SkillDetailActivity activity, TextView firstView, TextView countView, UserDetailResult.UserDetailData.GiftConfBean gift) {
        this.activity = activity;
        this.firstView = firstView;
        this.countView = countView;
        this.gift = gift;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", SkillDetailGiftActionListener.class);
        // Describes the execution of a void onClick that takes one View, with the declaring type
        // named by the string given; it is built once and reused for every click.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.SkillDetailActivity$$Lambda$8", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SkillDetailGiftActionListener skillDetailGiftActionListener, View view, JoinPoint joinPoint) {
        skillDetailGiftActionListener.activity.onGiftActionClick(skillDetailGiftActionListener.firstView, skillDetailGiftActionListener.countView, skillDetailGiftActionListener.gift, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        // The cast relies on makeJP returning an object that also implements ProceedingJoinPoint;
        // otherwise a ClassCastException is thrown before any filtering happens.
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(SkillDetailGiftActionListener skillDetailGiftActionListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The shared stamp is updated before the delegate call, so the next tap is measured
            // from this moment even if onGiftActionClick fails.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(skillDetailGiftActionListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // A Throwable from the activity handler is printed and swallowed, so it does not
                // reach the view's click dispatch.
                e.printStackTrace();
            }
        } else {
            // A filtered tap is only logged, and the stamp stays as it was, so a burst of rapid
            // taps is timed from the first accepted one.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
