/*
 * Closes a dialog on tap through the static OrderTakesActivity.dismissDialog, filtered so that
 * rapid repeated taps run it only once. The listener keeps only the AlertDialog given to its
 * constructor. onClick turns the class-wide join-point description, built in the static
 * initializer, into a join point and passes control to filterClick. filterClick compares the
 * elapsed time against ClickFilter's interval and stamps the time before calling performClick.
 */
package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderTakesDialogClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final AlertDialog dialog;

    static {
        // Runs when the class loads, so onClickStaticPart is ready before any instance can receive
        // a tap.
        initStaticPart();
    }

    OrderTakesDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$5",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    private static final void performClick(OrderTakesDialogClickListener listener, View view, JoinPoint joinPoint) {
        OrderTakesActivity.dismissDialog(listener.dialog, view);
    }

    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesDialogClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // The same static ClickFilter accessors serve every listener here, so a tap accepted by
        // another listener within the interval also blocks this one.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
