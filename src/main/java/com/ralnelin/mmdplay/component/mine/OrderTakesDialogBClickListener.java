/*
 * Guards a tap that closes a confirm dialog: the AlertDialog captured at construction goes to the
 * static OrderTakesActivity.dismissConfirmDialog along with the view, but only after a debounce
 * check. The static join-point part is built when the class loads, and each onClick creates a join
 * point from it. filterClick reads ClickFilter's last-click time and interval and either runs
 * performClick or logs the tap as filtered.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderTakesDialogBClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    OrderTakesDialogBClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesDialogBClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$7",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderTakesDialogBClickListener listener, View view, JoinPoint joinPoint) {
        OrderTakesActivity.dismissConfirmDialog(listener.dialog, view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesDialogBClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The stored time comes from a second clock read, so it can be slightly later than the
            // time used in the comparison above.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Dropped taps leave the stored time unchanged, so tapping repeatedly does not
            // lengthen the wait.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
