/*
 * Forwards debounced clicks to SkillDetailActivity.onGiftItemClick, passing the two TextViews and
 * the gift bean captured at construction, plus the clicked view. onClick builds a JoinPoint from
 * the class's single static part and hands it to filteredOnClick. That method lets the click
 * through only once ClickFilter's static interval has passed since the last accepted click. It
 * then records the new time and calls onClickBody, which makes the actual activity call.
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

final class SkillDetailGiftClickListener implements View.OnClickListener {

    /**
     * Shared by all instances of this listener; only the per-click JoinPoint built from it differs
     * between taps.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final SkillDetailActivity activity;
    private final TextView firstView;
    private final TextView countView;
    private final UserDetailResult.UserDetailData.GiftConfBean gift;

    static {
        // Must run before any onClick, because makeJP receives this field and it starts out null.
        initJoinPoints();
    }

    SkillDetailGiftClickListener(SkillDetailActivity activity, TextView firstView, TextView countView, UserDetailResult.UserDetailData.GiftConfBean gift) {
        this.activity = activity;
        this.firstView = firstView;
        this.countView = countView;
        this.gift = gift;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", SkillDetailGiftClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.SkillDetailActivity$$Lambda$7", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SkillDetailGiftClickListener skillDetailGiftClickListener, View view, JoinPoint joinPoint) {
        // The fields are read at click time, so the activity receives whatever views and gift this
        // listener was constructed with.
        skillDetailGiftClickListener.activity.onGiftItemClick(skillDetailGiftClickListener.firstView, skillDetailGiftClickListener.countView, skillDetailGiftClickListener.gift, view);
    }

    @Override
    public void onClick(View view) {
        // Packs this listener as both this and target, and the view as the sole argument, into a
        // new join point for each click.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(SkillDetailGiftClickListener skillDetailGiftClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Written before the delegate call, so the interval counts from acceptance rather than
            // from when onGiftItemClick finishes or throws.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // Example: with a last accepted click at 2000 and an interval of 300 ms, a tap at
                // 2299 is dropped and a tap at 2300 reaches this call.
                onClickBody(skillDetailGiftClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Rejected taps do not move the stamp, so repeated fast tapping cannot keep pushing
            // the window forward.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
