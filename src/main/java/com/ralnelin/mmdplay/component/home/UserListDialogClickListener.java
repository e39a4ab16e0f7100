package com.ralnelin.mmdplay.component.home;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import java.util.List;

import org.aspectj.lang.a_2;

/**
 * Wraps one UserDetailActivity click so it runs only outside the shared repeat-click window, then
 * forwards the list and dialog it captured.
 */
final class UserListDialogClickListener implements View.OnClickListener {
    private final UserDetailActivity activity;

    private final List userList;

    private final AlertDialog dialog;

    UserListDialogClickListener(final UserDetailActivity activity, final List userList, final AlertDialog dialog) {
        this.activity = activity;
        this.userList = userList;
        this.dialog = dialog;
    }

    private static final void invokeOnClick(final UserListDialogClickListener listener, final View view, a_2 joinPoint) {
        // Passes the captured list and dialog through unchanged; this listener does no checks on
        // them.
        listener.activity.onProtectConfirmClick(listener.userList, listener.dialog, view);
    }

    static {
        initJoinPoints();
    }

    private static a_2.a clickJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.a.b.b factory;
        factory = new org.aspectj.a.b.b("<Unknown>", UserListDialogClickListener.class);
        // Built once when the class loads, so every click reuses this static join point.
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.ralnelin.mmdplay.component.home.UserDetailActivity$$Lambda$16", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        // A new join point per click; its target and this are both this listener, and its argument
        // is the clicked view.
        a_2 joinPoint = org.aspectj.a.b.b.a(clickJoinPoint,
                this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (org.aspectj.lang.b) joinPoint);
    }

    // Runs the click only when the filter interval has passed since the last accepted click
    private static final void filterClick(UserListDialogClickListener object, View view, a_2 joinPoint, ClickFilter clickFilter,
                          org.aspectj.lang.b proceedingJoinPoint) {
        // The last-click time is static on ClickFilter, so one accepted click on any filtered
        // button blocks all of them. With a 500 ms interval and a last click at 1000, a click at
        // 1400 is dropped and one at 1500 runs.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // Stamped before the handler runs, so the window starts even if the handler throws.
            ClickFilter.setLastClickTime(Long.valueOf(System.currentTimeMillis()));
            try {
                // 执行原方法
                invokeOnClick(object, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Handler errors are only printed and never reach the caller.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }

    }

}
