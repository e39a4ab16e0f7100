/*
 * Sends a click to the comment adapter's onDeleteClick, along with the view holder captured when
 * this listener was built, but only when the click is not too soon after the last accepted one.
 * onClick builds an AspectJ join point from a class-wide static part and passes it to
 * filterRapidClick. That method compares the current time with ClickFilter's stored time and
 * interval before it calls invokeActivityClick.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class CommunityCommentItemClickListener implements View.OnClickListener {

    private final CommunityDetailCommentFragment.MyAdapter adapter;
    /**
     * Row holder captured at construction; it is passed unchanged to onDeleteClick on every
     * accepted click.
     */
    private final BaseViewHolder helper;

    CommunityCommentItemClickListener(CommunityDetailCommentFragment.MyAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", CommunityCommentItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.CommunityDetailCommentFragment$MyAdapter$$Lambda$0", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            CommunityCommentItemClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.adapter.onDeleteClick(clickListener.helper, view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            CommunityCommentItemClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            // The stamp is written before the call, so a handler that throws still counts as
            // accepted. Its Throwable is printed and swallowed, so nothing escapes onClick from
            // here.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeActivityClick(clickListener, view, proceed);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // The dropped click leaves only this error-level log under tag ClickFilterHook; the
            // adapter is not called.
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
