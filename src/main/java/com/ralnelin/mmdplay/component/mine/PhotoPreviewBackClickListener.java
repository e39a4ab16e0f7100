/*
 * Debounces a tap and, when it is accepted, calls PhotoPreviewActivity.requestStoragePermission
 * with the view. Class loading fills the static join-point part, and onClick builds a join point
 * from it and calls filterClick. filterClick compares the time since the last accepted click in
 * ClickFilter against the interval, stores the new time, and then runs performClick inside a
 * catch-all.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PhotoPreviewBackClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final PhotoPreviewActivity activity;

    static {
        initStaticPart();
    }

    PhotoPreviewBackClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", PhotoPreviewBackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.PhotoPreviewActivity$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(PhotoPreviewBackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.requestStoragePermission(view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(PhotoPreviewBackClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Set before the permission request so that a second tap during that call, or right
            // after it fails, is still filtered.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A filtered tap only logs: requestStoragePermission is not called and nothing is
            // reported to the caller.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
