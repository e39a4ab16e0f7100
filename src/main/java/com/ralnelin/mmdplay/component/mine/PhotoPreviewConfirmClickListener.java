/*
 * Forwards a confirm tap, together with the dialog it was built with, to
 * PhotoPreviewActivity.pickImageFromDialog, and drops taps that follow the last accepted one too
 * closely. The tap time is checked against ClickFilter's static last-click time and written back
 * to it, so this listener shares one quiet window with every other listener here that uses
 * ClickFilter. Any Throwable from the activity is printed and kept from the view.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PhotoPreviewConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    private final PhotoPreviewActivity activity;
    /**
     * Held only to be handed to pickImageFromDialog; the listener itself never shows or closes it.
     */
    private final AlertDialog dialog;

        PhotoPreviewConfirmClickListener(PhotoPreviewActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        filterRepeatedClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that comes sooner than the filter interval after the last accepted one
    private static final void filterRepeatedClick(final PhotoPreviewConfirmClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The clock is read a second time here, so the stored value can be slightly later than
            // the time just compared.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped tap leaves the last-click time as it was, so a burst of taps does not keep
            // pushing the window forward; the first tap once the interval has passed since the
            // last accepted one goes through.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }

    private static final void invokeClick(PhotoPreviewConfirmClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.pickImageFromDialog(listener.dialog, view);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", PhotoPreviewConfirmClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PhotoPreviewActivity$$Lambda$3",
                "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }
}
