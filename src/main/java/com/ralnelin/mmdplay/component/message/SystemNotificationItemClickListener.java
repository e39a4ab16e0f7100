/*
 * Sends a tap on one system notification row to the adapter's onProtectClicked together with that
 * row's item, filtered through ClickFilter's shared interval check. The static part is built when
 * the class loads. Each tap becomes a join point that onClickAround checks against the last
 * accepted time before it runs onClickBody.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageSystemListResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 系统通知条目点击事件，经 ClickFilter 过滤重复点击
 */
final class SystemNotificationItemClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final SystemNotificationActivity.MyAdapter adapter;
    /**
     * The row's item, captured when the listener is created, so the handler acts on the item that
     * was bound at that moment.
     */
    private final MessageSystemListResult.MessageSystemItem item;

    static {
        initStaticPart();
    }

    SystemNotificationItemClickListener(SystemNotificationActivity.MyAdapter adapter, MessageSystemListResult.MessageSystemItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", SystemNotificationItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.ralnelin.mmdplay.component.message.SystemNotificationActivity$MyAdapter$$Lambda$1",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(SystemNotificationItemClickListener listener, View view, JoinPoint joinPoint) {
        // The adapter receives both the stored item and the tapped view.
        listener.adapter.onProtectClicked(listener.item, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAround(SystemNotificationItemClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // Stamping the time here makes this tap the reference point for every listener that
            // reads ClickFilter's last-click time.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Failures inside onProtectClicked are printed and swallowed, so the view never
                // sees them.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
