/*
 * Throttles taps that call the static OwnerMissionRecordActivity.onDialogCancelClick with the
 * stored AlertDialog and the tapped view. The static block prepares the join point's static part
 * once. Each onClick builds a JoinPoint and sends it through onClickAround, which runs onClickBody
 * only if ClickFilter's interval has elapsed since the last accepted tap. That method writes the
 * new last-tap time before the body runs. The last-tap time is a ClickFilter static, so this
 * listener shares one window with every other listener that reads it.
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
final class OwnerMissionDialogConfirmListener implements View.OnClickListener {

    /**
     * Assigned by the static initializer and read by every onClick to create a JoinPoint.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    /**
     * Given at construction and passed to onDialogCancelClick on each accepted tap.
     */
    private final AlertDialog dialog;

    static {
        // Guarantees clickPointcut is ready before any click can reach onClick.
        initStaticPart();
    }

    OwnerMissionDialogConfirmListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("<Unknown>", OwnerMissionDialogConfirmListener.class);
        clickPointcut = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.publish.OwnerMissionRecordActivity$$Lambda$2",
                        "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(OwnerMissionDialogConfirmListener listener, View view, JoinPoint joinPoint) {
        // Calls the same static activity method as OwnerMissionDialogCancelListener, with this
        // listener's dialog and the tapped view.
        OwnerMissionRecordActivity.onDialogCancelClick(listener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        /** Aspect oriented programming for filtering repeat click.  */
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        // One JoinPoint serves both parameters; the cast gives the proceeding form handed to
        // onClickBody.
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void onClickAround(OwnerMissionDialogConfirmListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: interval 300 ms, last accepted tap at 500 ms; a tap at 700 ms gives 200 and is
        // ignored, a tap at 800 ms gives 300 and runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Written before the body so the window restarts even if the body throws.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from the body is printed and discarded here.
                e.printStackTrace();
            }
        } else {
            // An ignored tap leaves all state alone and writes one error-level log line.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
