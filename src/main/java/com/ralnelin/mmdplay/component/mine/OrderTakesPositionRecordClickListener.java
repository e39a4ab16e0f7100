package com.ralnelin.mmdplay.component.mine;

import android.util.Log;
import android.view.View;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that passes the record, the position captured at construction and the dialog to
 * confirmOrder, gated by the shared click filter.
 */
final class OrderTakesPositionRecordClickListener implements View.OnClickListener {

    /**
     * Created once when the class loads and reused for every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final OrderTakesActivity activity;
    private final OrderRecordItem record;
    private final int position;
    private final AlertDialog dialog;

    static {
        initStaticPart();
    }

    OrderTakesPositionRecordClickListener(OrderTakesActivity activity, OrderRecordItem record, int position, AlertDialog dialog) {
        this.activity = activity;
        this.record = record;
        this.position = position;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", OrderTakesPositionRecordClickListener.class);
        // The signature names a lambda class of the activity rather than this listener.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.OrderTakesActivity$$Lambda$8",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The join point is handed over as both JoinPoint and ProceedingJoinPoint. The cast
        // depends on the runtime type.
        filterClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OrderTakesPositionRecordClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.confirmOrder(listener.record, listener.position, listener.dialog, view);
    }
    // Runs the click only when the filter interval has passed since the last accepted click.
    private static final void filterClick(OrderTakesPositionRecordClickListener listener, View view, JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint) {
        // The shared window means a second confirm tap inside the interval is dropped. With an
        // interval of 500, taps at 4000 and 4300 run confirmOrder only once.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The click is recorded first, so even a failed confirmOrder blocks an immediate
            // retry.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                performClick(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Failures from confirmOrder are printed and not propagated.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
