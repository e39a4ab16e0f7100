/*
 * Forwards taps on a comment row to CommentAdapter.notifyItemClicked with the row's ViewHolder,
 * but only after a time-based repeat-click check. onClick wraps each tap in an AspectJ join point
 * built from a static part prepared once at class load. It then hands that join point to
 * onClickFiltered, which reads and updates the last-click time kept statically on ClickFilterHook
 * before running onClickBody. That time is shared by every listener that calls ClickFilterHook, so
 * a tap here can be dropped because of a recent tap handled by a different listener.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Comment 点击事件监听器，重复点击会被 ClickFilterHook 过滤
 */
final class CommentClickListener implements View.OnClickListener {
    /**
     * Describes the execution of onClick; the static initializer sets it once and every tap reuses
     * it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The adapter and holder are fixed at construction, so every tap on this row reports the same
     * holder to the adapter.
     */
    private final CommentAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    static {
        initStaticParts();
    }

    CommentClickListener(CommentAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("<Unknown>", CommentClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.adapter.CommentAdapter$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    /**
     * Does the real click handling; it is reached only through onClickFiltered after a tap passes
     * the interval check.
     */
    private static final void onClickBody(CommentClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.notifyItemClicked(listener.holder, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickFiltered(this, view, joinPoint, ClickFilterHook.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 距上次点击不足间隔时间的点击会被丢弃
    private static final void onClickFiltered(CommentClickListener listener, View view, JoinPoint joinPoint, ClickFilterHook hook, ProceedingJoinPoint proceedingJoinPoint) {
        if (System.currentTimeMillis() - ClickFilterHook.getLastClickTime() >= ClickFilterHook.getClickInterval()) {
            // The time is recorded before the body runs, so a tap whose handling throws still
            // starts a new interval.
            ClickFilterHook.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                // Any Throwable from the adapter callback is printed and swallowed here, so it
                // never reaches the view's click dispatch.
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "\u91cd\u590d\u70b9\u51fb,\u5df2\u8fc7\u6ee4");
        }
    }
}
