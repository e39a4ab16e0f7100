package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that forwards clicks to InviteFriendsActivity.onBackClick, behind the
 * duplicate-click filter.
 */
final class InviteFriendsClickHandler implements View.OnClickListener {
    private final InviteFriendsActivity activity;

    InviteFriendsClickHandler(final InviteFriendsActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once in the static block, so every onClick finds it already set.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", InviteFriendsClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.InviteFriendsActivity$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(InviteFriendsClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.onBackClick(view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(InviteFriendsClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // The shared static timestamp spans every filtered handler. With interval 500 ms, a tap at
        // 100 ms after any accepted click is ignored.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        // The time is stored before onBackClick runs, so a throwing call still blocks immediate
        // repeats.
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            // Throwables from onBackClick are printed and swallowed.
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
