/*
 * Sends taps on a contact row to ContactAdapter.notifyContactClicked together with its
 * ContactHolder, dropping taps that come too soon after the previous accepted one. Each tap
 * becomes an AspectJ join point made from a static part prepared at class load, and
 * onClickFiltered decides whether onClickBody runs. The last accepted time lives statically on
 * ClickFilterHook and is shared with the other listeners that use it. For example, suppose the
 * interval were 500 ms and a comment tap was accepted at 1000 ms: a contact tap at 1300 ms gives
 * 300 < 500 and is dropped, while one at 1500 ms runs.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Contact 点击事件监听器，重复点击会被 ClickFilterHook 过滤
 */
final class ContactClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final ContactAdapter adapter;
    /**
     * Typed as ContactHolder rather than a generic ViewHolder, because notifyContactClicked
     * receives this exact holder.
     */
    private final ContactHolder holder;

    static {
        initStaticParts();
    }

    ContactClickListener(ContactAdapter adapter, ContactHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", ContactClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.adapter.ContactAdapter$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    /**
     * Holds the only contact-specific work; everything else in this class only guards when it may
     * run.
     */
    private static final void onClickBody(ContactClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.notifyContactClicked(listener.holder, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickFiltered(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 距上次点击不足间隔时间的点击会被丢弃
    private static final void onClickFiltered(ContactClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // Stored before calling the adapter, so a callback that throws still counts as an
            // accepted tap.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A filtered tap only logs under the ClickFilterHook tag; the adapter is never told
            // about it.
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
