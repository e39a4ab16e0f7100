/*
 * Sends debounced clicks to SkillDetailActivity.onGiftDialogClick with the gift bean and dialog
 * captured at construction, followed by the clicked view. A per-click JoinPoint is created in
 * onClick from a static part prepared during class initialization. filteredOnClick uses
 * ClickFilter's static last-click time and interval to accept or drop the tap. Accepted taps are
 * stamped first and then run through onClickBody, with any Throwable printed rather than rethrown.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SkillDetailGiftDialogClickListener implements View.OnClickListener {

    /**
     * Null until the static block below runs initJoinPoints; every instance then reuses the same
     * value.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final SkillDetailActivity activity;
    private final UserDetailResult.UserDetailData.GiftConfBean gift;
    private final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    /**
     * The gift comes before the dialog here, the same order in which onClickBody hands them to
     * onGiftDialogClick.
     */
    SkillDetailGiftDialogClickListener(SkillDetailActivity activity, UserDetailResult.UserDetailData.GiftConfBean gift, AlertDialog dialog) {
        this.activity = activity;
        this.gift = gift;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", SkillDetailGiftDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.SkillDetailActivity$$Lambda$9", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SkillDetailGiftDialogClickListener skillDetailGiftDialogClickListener, View view, JoinPoint joinPoint) {
        // The joinPoint parameter plays no part in the delegation; only the captured gift and
        // dialog and the incoming view reach the activity.
        skillDetailGiftDialogClickListener.activity.onGiftDialogClick(skillDetailGiftDialogClickListener.gift, skillDetailGiftDialogClickListener.dialog, view);
    }

    @Override
    public void onClick(View view) {
        // Each tap gets its own JoinPoint, with this listener as this and target and the view as
        // the single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        ClickFilter clickFilter = ClickFilter.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        filteredOnClick(this, view, joinPoint, clickFilter, proceedingJoinPoint);
    }

    private static final void filteredOnClick(SkillDetailGiftDialogClickListener skillDetailGiftDialogClickListener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the click only when the filter interval has passed since the last accepted click
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Because the stamp lives in ClickFilter statics, accepting this tap also blocks taps
            // on other listeners until the interval passes.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(skillDetailGiftDialogClickListener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Errors from onGiftDialogClick stop here and are printed, so onClick returns
                // normally to the view.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
