/*
 * Turns a click on a message list entry into a call to
 * MessageListActivity.MyAdapter.onMentionUserClick for the MessageUserItem captured at
 * construction, and ignores clicks that come too fast. onClick builds a join point for each click
 * from the static part made at class load. throttledClick dispatches only if the time since
 * ClickFilter's last accepted click reaches the interval. Because the item is fixed per instance,
 * each listener always reports the same item.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MessageItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The adapter whose onMentionUserClick receives the item and the view.
     */
    private final MessageListActivity.MyAdapter adapter;
    private final MessageUserListResult.MessageUserItem item;

    static {
        initJoinPoint();
    }

    MessageItemClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", MessageItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$9", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void dispatchClick(MessageItemClickListener listener, View view, JoinPoint point) {
        listener.adapter.onMentionUserClick(listener.item, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        throttledClick(this, view, linkClosureAndJoinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
    }

    // Drops repeated clicks that arrive within the filter interval
    private static final void throttledClick(MessageItemClickListener listener, View view, JoinPoint point, ClickFilter clickFilter, ProceedingJoinPoint proceedingPoint) {
        // The throttle is shared rather than per item: when two different entries are tapped
        // within the interval, only the first tap gets through.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                dispatchClick(listener, view, proceedingPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
