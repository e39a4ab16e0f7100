/*
 * Passes a tap to the adapter's onCommentDeleteClick together with the message item it was created
 * for, unless the tap follows too closely on the previous accepted one. onClick packs this
 * listener and the view into an AspectJ join point. filterRapidClick gates the call on
 * ClickFilter's static timing state.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommentDeleteClickListener implements View.OnClickListener {

    private final MessageListActivity.MyAdapter adapter;
    private final MessageUserListResult.MessageUserItem item;

    CommentDeleteClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",CommentDeleteClickListener.class);
        // The signature records onClick under the declaring type string shown, with one View
        // parameter and a void return.
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$4","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
        filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeItemAction(CommentDeleteClickListener click,View view,JoinPoint joinPoint){
        click.adapter.onCommentDeleteClick(click.item,view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(CommentDeleteClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The time is stored before the action runs, so the click counts even if
            // onCommentDeleteClick throws.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeItemAction(click,view,proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Any Throwable from the action is printed and swallowed, so no error reaches the
                // view that was tapped.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook","重复点击,已过滤");
        }
    }

}
