/*
 * Forwards a tap on a message row to the adapter's onCommentArticleClick with the item captured at
 * construction, filtering out repeated taps. The adapter and item are fixed per listener. The
 * filter state is the static last-click time in ClickFilter, shared with every listener that reads
 * it, so a tap here can block a tap on another row or button within the interval.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommentArticleClickListener implements View.OnClickListener {

    private final MessageListActivity.MyAdapter adapter;
    private final MessageUserListResult.MessageUserItem item;

    CommentArticleClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",CommentArticleClickListener.class);
        // Built once for the class; each onClick reuses this static part and only adds the
        // listener and view as this, target and argument.
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$5","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
        filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeItemAction(CommentArticleClickListener click,View view,JoinPoint joinPoint){
        click.adapter.onCommentArticleClick(click.item,view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(CommentArticleClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        // Dropped taps leave the stored time unchanged, so with a 500 ms interval, steady taps
        // every 200 ms still run at 0, 600 and 1200.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeItemAction(click,view,proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook","重复点击,已过滤");
        }
    }

}
