/*
 * Calls the adapter's onFollowDeleteClick with the item bound at construction when tapped,
 * skipping taps that arrive within ClickFilter's interval of the last accepted one. onClick
 * prepares an AspectJ join point from the static signature and passes it, with ClickFilter's
 * aspect instance, to filterRapidClick. There, the check against the static last-click time
 * decides whether the action runs.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FollowDeleteClickListener implements View.OnClickListener {

    /**
     * Adapter and item are set once per listener, so a listener always acts on the item it was
     * built with.
     */
    private final MessageListActivity.MyAdapter adapter;
    private final MessageUserListResult.MessageUserItem item;

    FollowDeleteClickListener(MessageListActivity.MyAdapter adapter, MessageUserListResult.MessageUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",FollowDeleteClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.MessageListActivity$MyAdapter$$Lambda$8","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
        filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void invokeItemAction(FollowDeleteClickListener click,View view,JoinPoint joinPoint){
        click.adapter.onFollowDeleteClick(click.item,view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(FollowDeleteClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        // Equal to the interval counts as enough: with 500 ms, a last click at 10000 and a tap at
        // 10500 gives 500, which runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeItemAction(click,view,proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // A dropped tap is only logged; it neither runs the action nor moves the stored time.
            Log.e("ClickFilterHook","重复点击,已过滤");
        }
    }

}
