/*
 * Gates a confirm click that calls UserDetailActivity.onProtectConfirmClick with the list and
 * dialog captured at construction, plus the clicked view. The static join-point part is made once
 * when the class loads. onClick pairs it with this listener and the view and hands it to
 * filterClick. filterClick lets the call through only if ClickFilter's interval has passed since
 * the last accepted click, measured on a static timestamp shared with the other listeners here.
 * Exceptions from the handler are printed, not rethrown.
 */
package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import java.util.List;

import org.aspectj.lang.JoinPoint;

final class UserListDialogClickListener implements View.OnClickListener {
    private final UserDetailActivity activity;

    /**
     * The raw List is stored by reference rather than copied, so changes made to it before the
     * click are seen by the handler.
     */
    private final List userList;

    private final AlertDialog dialog;

    /**
     * All three values are fixed here and handed to the activity unchanged on each accepted click.
     */
    UserListDialogClickListener(final UserDetailActivity activity, final List userList, final AlertDialog dialog) {
        this.activity = activity;
        this.userList = userList;
        this.dialog = dialog;
    }

    private static final void invokeOnClick(final UserListDialogClickListener listener, final View view, JoinPoint joinPoint) {
        listener.activity.onProtectConfirmClick(listener.userList, listener.dialog, view);
    }

    static {
        initJoinPoints();
    }

    /**
     * This must not gain an initializer, because it would run after the static block above and
     * discard the join point that block built.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", UserListDialogClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$16", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserListDialogClickListener object, View view, JoinPoint joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // Example with a 500 ms interval: last accepted at 3000, a tap at 3450 is logged and
        // ignored, and one at 3500 runs.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // The time is updated before the handler, so even a failed confirm blocks a quick
            // second tap.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

}
