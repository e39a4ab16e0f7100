/*
 * Hands a tap to the adapter's onCommentUserClick for the captured message item, with a time gate
 * against rapid repeats. The gate compares the current time against ClickFilter's static
 * last-click time and interval. Because that time is static, one accepted tap through ClickFilter
 * holds off every listener that uses it for the interval.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommentUserClickListener implements View.OnClickListener {

    private final MessageListActivity.MyAdapter adapter;
    private final MessageUserListResult.MessageUserItem item;

    CommentUserClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        // Static initialisation runs initJoinPoint before the first instance exists, which onClick
        // relies on.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",CommentUserClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$3","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
        filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeItemAction(CommentUserClickListener click,View view,JoinPoint joinPoint){
        click.adapter.onCommentUserClick(click.item,view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(CommentUserClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        // Example with a 300 ms interval: last accepted at 2000, a tap at 2250 gives 250 and is
        // logged as dropped, and a tap at 2300 gives 300 and runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeItemAction(click,view,proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Exceptions from the adapter end here, printed to the stack trace only.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook","重复点击,已过滤");
        }
    }

}
