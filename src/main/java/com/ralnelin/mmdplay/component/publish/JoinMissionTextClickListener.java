/*
 * Forwards a tap on the join-mission text screen's submit control to the activity's onSubmitClick,
 * but only when enough time has passed since the last accepted tap. onClick builds a JoinPoint
 * from the static part prepared once when the class loads, then onClickAround checks the current
 * time against ClickFilter's last-click time. If the interval has elapsed, it records the new time
 * and runs onClickBody; otherwise it only logs. ClickFilter holds the last-click time statically,
 * so every listener here shares one throttle window.
 */
package com.ralnelin.mmdplay.component.publish;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** Click listener wrapper, provides the ability to filter invalid clicks. */
final class JoinMissionTextClickListener implements View.OnClickListener {

    /**
     * Set once by the static block and reused for every click; makeJP in onClick depends on it
     * being filled in first.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    private final JoinMissionTextActivity activity;

    static {
        // Runs when the class loads, so clickPointcut is ready before any instance can receive a
        // click.
        initStaticPart();
    }

    JoinMissionTextClickListener(JoinMissionTextActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("<Unknown>", JoinMissionTextClickListener.class);
        clickPointcut = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.publish.JoinMissionTextActivity$$Lambda$0",
                        "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(JoinMissionTextClickListener listener, View view, JoinPoint joinPoint) {
        // The join point argument is not read; the tap simply becomes the activity's submit
        // handler.
        listener.activity.onSubmitClick(view);
    }

    @Override
    public void onClick(View view) {
        /** Aspect oriented programming for filtering repeat click.  */
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        // The one JoinPoint is passed twice, the second time cast to ProceedingJoinPoint, so
        // onClickAround can hand it on to onClickBody.
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void onClickAround(JoinMissionTextClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With an interval of 500 ms and a last accepted tap at 1000 ms, a tap at 1400 ms gives
        // 400 and is dropped, while one at 1500 ms gives 500 and runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Stored before the handler runs, so a tap whose handler throws still starts a new
            // interval.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from onSubmitClick is printed and swallowed, so it never leaves
                // onClick.
                e.printStackTrace();
            }
        } else {
            // A dropped tap changes no state, so the window keeps counting from the last accepted
            // tap.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
