/*
 * Passes an AlertDialog captured at construction, plus the tapped view, to
 * PhotoPreviewActivity.takePhotoFromDialog, but only for taps that ClickFilter's time window lets
 * through. A static join-point description is built once when the class loads, and each onClick
 * wraps it in a join point and calls filterClick. filterClick compares the current time with the
 * last accepted time, records the new time, and then runs performClick, printing anything it
 * throws.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PhotoPreviewDialogClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final PhotoPreviewActivity activity;
    /**
     * Held for the listener's lifetime and passed unchanged on each accepted tap.
     */
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    PhotoPreviewDialogClickListener(PhotoPreviewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", PhotoPreviewDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PhotoPreviewActivity$$Lambda$2",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(PhotoPreviewDialogClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.takePhotoFromDialog(listener.dialog, view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(PhotoPreviewDialogClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Recording the time before takePhotoFromDialog runs keeps a second tap that arrives
            // during or just after it inside the filter window.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The log call is the only effect of a filtered tap; the dialog and the activity are
            // left untouched.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
