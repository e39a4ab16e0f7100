/*
 * Runs InviteRecordListActivity.onBackClick for clicks that pass an elapsed-time check and drops
 * the rest. Loading the class builds one static description of onClick. Each click wraps that
 * description, this listener and the view into a join point, and onClickAround tests and updates
 * the shared last-click time before handing off to onClickBody.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sends clicks on the invite record list through the shared ClickFilterHook throttle before
 * InviteRecordListActivity.onBackClick runs.
 */
final class InviteRecordListClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Fixed at construction and used only in onClickBody, so a listener always forwards to the one
     * activity it was made for.
     */
    private final InviteRecordListActivity activity;

    static {
        initStaticParts();
    }

    InviteRecordListClickListener(InviteRecordListActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", InviteRecordListClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.InviteRecordListActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(InviteRecordListClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onBackClick(view);
    }

    @Override public void onClick(View view) {
        // This listener is passed as both the executing object and the target, and the clicked
        // view is the single argument recorded.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores clicks that follow the last accepted click sooner than the filter interval.
    private static final void onClickAround(InviteRecordListClickListener listener, View view, JoinPoint joinPoint,
            ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // The time is stored before onBackClick runs, so a click counts toward the interval
            // even if the handler throws.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Errors from onBackClick are only printed, never rethrown.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
