/*
 * Passes a tap on the system notification list to the adapter's onOrderClicked, filtered through
 * ClickFilter's shared interval check. A join point is built per tap from the static part prepared
 * at class load, and onClickAround either runs onClickBody or logs the tap as a repeat.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 系统通知列表点击事件，经 ClickFilter 过滤重复点击
 */
final class SystemNotificationAdapterClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The adapter that receives the tap; it is fixed at construction and the listener holds no
     * other state.
     */
    private final SystemNotificationActivity.MyAdapter adapter;

    static {
        initStaticPart();
    }

    SystemNotificationAdapterClickListener(SystemNotificationActivity.MyAdapter adapter) {
        this.adapter = adapter;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", SystemNotificationAdapterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.ralnelin.mmdplay.component.message.SystemNotificationActivity$MyAdapter$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SystemNotificationAdapterClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.onOrderClicked(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAround(SystemNotificationAdapterClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The comparison is >=, so a tap exactly one interval after the last accepted one passes.
        // For example, with an interval of 1000 ms and the last tap at t=0, a tap at t=1000 runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A dropped tap only logs and leaves the stored time unchanged, so repeated fast taps
            // do not extend the wait.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
