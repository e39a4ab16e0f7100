package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm button for a settings dialog. It passes both the dialog and the view to
 * SettingActivity.onLogoutConfirmClick.
 */
final class SettingConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    private final SettingActivity activity;
    private final AlertDialog dialog;

        SettingConfirmClickListener(SettingActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final SettingConfirmClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // The last-click time is shared through ClickFilter statics. With a 500 ms interval, a
        // double tap 100 ms apart runs onLogoutConfirmClick only once, and the second tap is logged.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The timestamp is stored before the handler, so a confirm that throws still
            // suppresses the quick second tap.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Throwables from onLogoutConfirmClick are printed and never rethrown to the view.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(SettingConfirmClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.onLogoutConfirmClick(listener.dialog, view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SettingConfirmClickListener.class);
        // This is initialized from the static block, so it is ready before the first click.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.SettingActivity$$Lambda$2",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
