/*
 * Deletes the tapped conversation through the MessageFragment adapter, but drops the tap if it
 * comes too soon after the last accepted one, using ClickFilter's shared last-click time. onClick
 * wraps the view in an AspectJ join point built from the static part prepared at class load, and
 * onClickAround decides whether onClickBody runs.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import io.rong.imlib.model.Conversation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

/**
 * 会话条目点击事件，经 ClickFilter 过滤重复点击
 */
final class ConversationClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and read by every onClick, so makeJP always receives a
     * prepared static part.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final MessageFragment.MyAdapter adapter;
    private final Conversation conversation;

    static {
        initStaticPart();
    }

    ConversationClickListener(MessageFragment.MyAdapter adapter, Conversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("<Unknown>", ConversationClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.message.MessageFragment$MyAdapter$$Lambda$0",
                "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void onClickBody(ConversationClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.deleteConversation(listener.conversation, view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAround(ConversationClickListener listener, View view, JoinPoint joinPoint,
                                            ClickFilter aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: if the interval were 500 ms and the last accepted tap were at t=1000, a tap at
        // t=1300 gives 300 < 500 and is logged and dropped. A tap at t=1500 passes and becomes the
        // new last time.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
