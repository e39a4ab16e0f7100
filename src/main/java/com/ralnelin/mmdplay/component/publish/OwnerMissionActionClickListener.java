/*
 * Throttles taps that lead to OwnerMissionRecordActivity.cancelMissionDialog. Each instance
 * carries both the activity and the AlertDialog that call needs. A static join-point part is
 * prepared once at class load. Each onClick wraps the tap in a JoinPoint and passes it to
 * onClickAround. That method calls onClickBody only when ClickFilter's shared interval has passed
 * since the last accepted tap, and records the new time first. Because the last-tap time is shared
 * through ClickFilter statics, a tap here and a tap on another throttled listener inside one
 * interval let only the first through.
 */
package com.ralnelin.mmdplay.component.publish;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** Click listener wrapper, provides the ability to filter invalid clicks. */
final class OwnerMissionActionClickListener implements View.OnClickListener {

    /**
     * Created once in the static block; every onClick reads it to build its JoinPoint.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    private final OwnerMissionRecordActivity activity;
    /**
     * The dialog given at construction, forwarded unchanged to cancelMissionDialog on every
     * accepted tap.
     */
    private final AlertDialog dialog;

    static {
        // Ensures clickPointcut is set before the first onClick can run.
        initStaticPart();
    }

    OwnerMissionActionClickListener(OwnerMissionRecordActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("<Unknown>", OwnerMissionActionClickListener.class);
        clickPointcut = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.publish.OwnerMissionRecordActivity$$Lambda$3",
                        "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(OwnerMissionActionClickListener listener, View view, JoinPoint joinPoint) {
        // Passes the stored dialog together with the tapped view; the join point is not consulted.
        listener.activity.cancelMissionDialog(listener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        /** Aspect oriented programming for filtering repeat click.  */
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        // The cast lets the same JoinPoint object fill both the plain and the proceeding parameter
        // of onClickAround.
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void onClickAround(OwnerMissionActionClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: last accepted tap at 2000 ms and an interval of 1000 ms; a tap at 2999 ms is
        // dropped, one at 3000 ms goes through.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Set ahead of the call so a handler that throws still resets the window.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Swallows anything thrown by cancelMissionDialog after printing its stack trace.
                e.printStackTrace();
            }
        } else {
            // Dropped taps only produce an error-level log line under the ClickFilterHook tag.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
