/*
 * Passes a tap to the adapter's onMentionDeleteClick for the captured item, but only when
 * ClickFilter's interval has elapsed since the last accepted tap. The signature for the join point
 * is built once in a static block, and each onClick builds a join point from it. filterRapidClick
 * reads and writes ClickFilter's static timing state around the action.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MentionDeleteClickListener implements View.OnClickListener {

    private final MessageListActivity.MyAdapter adapter;
    /**
     * Final and set only in the constructor, so the listener always acts on the item it was built
     * for.
     */
    private final MessageUserListResult.MessageUserItem item;

    MentionDeleteClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",MentionDeleteClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$10","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
        filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeItemAction(MentionDeleteClickListener click,View view,JoinPoint joinPoint){
        click.adapter.onMentionDeleteClick(click.item,view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(MentionDeleteClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        // If the interval is 500 ms, a last tap at 8000 and a new one at 8600 gives 600, so it
        // runs and the stored time moves to about 8600.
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
