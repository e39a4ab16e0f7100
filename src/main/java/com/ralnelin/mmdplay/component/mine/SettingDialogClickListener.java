/*
 * Lets a tap through to the dialog handler only when ClickFilter's interval has passed since the
 * last accepted click on any listener that uses it. onClick creates a join point from staticPart,
 * filterRepeatedClick runs the time test and records accepted taps, and invokeClick hands the
 * dialog and the view to a static method. No activity instance is needed, so the listener can be
 * built without one.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancels the dialog it was given through the static SettingActivity.onLogoutCancelClick. It keeps only
 * the dialog.
 */
final class SettingDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Passed unchanged to onLogoutCancelClick on every accepted tap; the same dialog serves for
     * the listener's whole life.
     */
    private final AlertDialog dialog;

        SettingDialogClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingDialogClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // With an 800 ms interval: accepted at 1000, a second tap at 1200 gives 200 and is only
        // logged, so onLogoutCancelClick runs once for the pair.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from onLogoutCancelClick is printed and dropped here.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingDialogClickListener listener, View view, JoinPoint joinPoint) {
        // A static call, so it works without any SettingActivity instance being alive.
        SettingActivity.onLogoutCancelClick(listener.dialog, view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingDialogClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingActivity$$Lambda$1",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
