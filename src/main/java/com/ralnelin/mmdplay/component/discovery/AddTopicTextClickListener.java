/*
 * Calls publish on the owning AddTopicTextActivity when tapped, but drops taps that come too soon
 * after the last accepted one. onClick wraps the tap in an AspectJ join point built from a
 * signature prepared at class load. filterRapidClick then checks and updates ClickFilter's static
 * last-click time before running the action.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AddTopicTextClickListener implements View.OnClickListener {

    private final AddTopicTextActivity activity;

    AddTopicTextClickListener(AddTopicTextActivity activity) {
        this.activity = activity;
    }


    private static JoinPoint.StaticPart onClickSignature;

    static {
        // Runs once at class load, so onClickSignature is set before any onClick can use it.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>",AddTopicTextClickListener.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.ralnelin.mmdplay.component.discovery.AddTopicTextActivity$$Lambda$0","android.view.View","arg0","","void"), 0);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(onClickSignature, this,this,view);
            filterRapidClick(this,view,joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static final void invokeActivityClick(AddTopicTextClickListener click,View view,JoinPoint joinPoint){
        click.activity.publish(view);
    }
    // Runs the click only when the filter interval since the last accepted click has passed.
    private static final void filterRapidClick(AddTopicTextClickListener click,View view,JoinPoint joinPoint, ClickFilter clickFilter, ProceedingJoinPoint proceedingJoinPoint){
        // Say the interval is 500 ms and the last accepted click was at 1000: a tap at 1300 gives
        // 300 and is dropped, and one at 1500 gives 500 and runs.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeActivityClick(click,view,proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Failures in publish are printed, not rethrown, and the click still counts as
                // accepted.
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook","重复点击,已过滤");
        }
    }

}
