/*
 * Passes a tap to UserEditActivity.playVideo together with the stored dialog and the tapped view,
 * unless it arrives within ClickFilter's interval of the last accepted tap. onClick makes a join
 * point from the class-level static part; performFilteredClick reads the shared ClickFilter time,
 * stamps a new one and calls dispatchClick. The stamp happens before playVideo, so it counts even
 * when playVideo fails.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UserEditSecondaryDialogClickHandler implements View.OnClickListener {
    private final UserEditActivity activity;
    /**
     * Given to playVideo along with the view; the handler only carries it.
     */
    private final AlertDialog dialog;

    UserEditSecondaryDialogClickHandler(final UserEditActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("<Unknown>", UserEditSecondaryDialogClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.UserEditActivity$$Lambda$6", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(UserEditSecondaryDialogClickHandler handler, View view, JoinPoint joinPoint) {
        handler.activity.playVideo(handler.dialog, view);
    }
    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The cast relies on makeJP returning an object that also implements ProceedingJoinPoint;
        // otherwise a ClassCastException ends the tap before filtering.
        performFilteredClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void performFilteredClick(UserEditSecondaryDialogClickHandler handler, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Dropped taps are logged at error level with the tag ClickFilterHook and do nothing else.
        if(System.currentTimeMillis() - ClickFilter.getLastClickTime() < ClickFilter.getClickInterval()) {
            Log.e("ClickFilterHook", "重复点击,已过滤");
            return;
        }
        ClickFilter.setLastClickTime(System.currentTimeMillis());
        try {
            dispatchClick(handler, view, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any Throwable from playVideo is printed and not rethrown.
            throwable.printStackTrace();
        }
    }
}
