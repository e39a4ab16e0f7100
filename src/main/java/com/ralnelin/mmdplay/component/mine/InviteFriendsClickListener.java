/*
 * Turns each click into a join point and lets a time filter decide whether
 * InviteFriendsActivity.onRecordClick runs with the clicked view. The static part describing
 * onClick is built once at class load. onClick pairs it with this listener and the view, then
 * onClickAround compares the current time with the last accepted click time behind
 * ClickFilterHook's static accessors. It calls onClickBody only when enough time has passed.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Routes clicks through the shared ClickFilterHook throttle before calling the activity, so rapid
 * repeat taps reach onRecordClick at most once per interval.
 */
final class InviteFriendsClickListener implements View.OnClickListener {

    /**
     * Assigned by the static initializer before any instance exists, so every onClick reuses one
     * description rather than building it per click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private final InviteFriendsActivity activity;

    static {
        initStaticParts();
    }

    InviteFriendsClickListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", InviteFriendsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.InviteFriendsActivity$$Lambda$1",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(InviteFriendsClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onRecordClick(view);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(InviteFriendsClickListener listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 500 ms and a last accepted click at 1000, a click at 1400 gives 400
        // and is dropped, while one at 1500 gives 500 and runs because equality passes.
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
