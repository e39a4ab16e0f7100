/*
 * Gives the join-mission voice screen the same throttled submit tap as its text counterpart,
 * ending in JoinMissionVoiceActivity.onSubmitClick. The class initializer prepares the join
 * point's static part once. onClick then builds a JoinPoint and hands it to onClickAround. That
 * method runs the activity call only when the time since ClickFilter's stored last tap is at least
 * ClickFilter's interval. The stored time is static in ClickFilter, so a recent tap on any other
 * listener in this package can suppress this one.
 */
package com.ralnelin.mmdplay.component.publish;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** Click listener wrapper, provides the ability to filter invalid clicks. */
final class JoinMissionVoiceClickListener implements View.OnClickListener {

    /**
     * Filled by initStaticPart during class loading; onClick assumes it is already non-null.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    private final JoinMissionVoiceActivity activity;

    static {
        initStaticPart();
    }

    JoinMissionVoiceClickListener(JoinMissionVoiceActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("<Unknown>", JoinMissionVoiceClickListener.class);
        clickPointcut = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.publish.JoinMissionVoiceActivity$$Lambda$0",
                        "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(JoinMissionVoiceClickListener listener, View view, JoinPoint joinPoint) {
        // Only the view is used; the join point travels through without being read.
        listener.activity.onSubmitClick(view);
    }

    @Override
    public void onClick(View view) {
        /** Aspect oriented programming for filtering repeat click.  */
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        // The join point is also cast to ProceedingJoinPoint so the around step can pass it to
        // onClickBody.
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void onClickAround(JoinMissionVoiceClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Elapsed time must reach the interval, not exceed it: a tap exactly one interval after
        // the last accepted tap is let through.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Updating the time before calling the body means a throwing handler still blocks taps
            // for a full interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Errors from the activity are printed and not rethrown, so the view's click
                // dispatch never sees them.
                e.printStackTrace();
            }
        } else {
            // Filtered taps are only logged; no time update, no handler call.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
