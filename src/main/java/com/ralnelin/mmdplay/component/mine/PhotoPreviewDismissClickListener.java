/*
 * Closes a dialog through the static PhotoPreviewActivity.dismissDialog when its view is tapped,
 * unless the tap repeats within ClickFilter's interval. It keeps no activity, only the dialog, and
 * each tap builds a fresh join point before the time check. An accepted tap updates the shared
 * last-click time first and then runs the dismissal, whose errors are printed, not thrown.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PhotoPreviewDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Stored as passed with no null check, so a null dialog reaches dismissDialog unchanged.
     */
    private final AlertDialog dialog;

        PhotoPreviewDismissClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

    @Override
    public void onClick(View view) {
        // A new join point for each tap: this listener as both this and target, the tapped view as
        // the only argument, described by staticPart.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final PhotoPreviewDismissClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(PhotoPreviewDismissClickListener listener, View view, JoinPoint joinPoint) {
        PhotoPreviewActivity.dismissDialog(listener.dialog, view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", PhotoPreviewDismissClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PhotoPreviewActivity$$Lambda$4",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        // Runs once when the class is initialized, before any constructor, so staticPart is
        // already set by the first tap.
        ajc$preClinit();
    }
}
