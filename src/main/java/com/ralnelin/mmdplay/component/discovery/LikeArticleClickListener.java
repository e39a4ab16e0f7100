/*
 * Dispatches a tap to the adapter's onLikeArticleClick for one captured item, guarded against
 * rapid repeats. Each tap builds a join point from the class-wide static signature, and
 * filterRapidClick compares now with ClickFilter's static last-click time. Because that time is
 * static, accepting this tap also starts the wait for any other listener using ClickFilter.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class LikeArticleClickListener implements View.OnClickListener {

    private final MessageListActivity.MyAdapter adapter;
    private final MessageUserListResult.MessageUserItem item;

    LikeArticleClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",LikeArticleClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$2","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
        filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeItemAction(LikeArticleClickListener click,View view,JoinPoint joinPoint){
        click.adapter.onLikeArticleClick(click.item,view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(LikeArticleClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        // With a 500 ms interval, taps at 0, 450 and 900 run only at 0 and 900: 450 is only 450
        // after 0 and is dropped, while 900 is 900 after 0.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeItemAction(click,view,proceedingJoinPoint);
            } catch (Throwable throwable) {
                // A Throwable from onLikeArticleClick stops here and is printed, and onClick
                // returns normally.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook","重复点击,已过滤");
        }
    }

}
