/*
 * Runs a click through a rapid-click check before passing it to AddTopicImagesActivity.publish.
 * onClick wraps the click in an AspectJ join point, using a static part that is set up once when
 * the class loads, and hands it to filterRapidClick. If enough time has passed since the last
 * accepted click, filterRapidClick records the new time and calls invokeActivityClick. Otherwise
 * it logs the click and drops it.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class AddTopicImagesClickListener implements View.OnClickListener {

    private final AddTopicImagesActivity activity;

    AddTopicImagesClickListener(AddTopicImagesActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(clickPointcut, this, this, view);
        filterRapidClick(this, view, jointPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }
    /**
     * This is null only until the static block below runs. That block comes later in the file, so
     * the field is set before any instance exists.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", AddTopicImagesClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.discovery.AddTopicImagesActivity$$Lambda$0", "android.view.View", "arg0", "", "void"),
                0);
    }

    private static final void invokeActivityClick(
            AddTopicImagesClickListener clickListener, View view, JoinPoint jointPoint) {
        clickListener.activity.publish(view);
    }

    // Drops clicks that follow the previous accepted click too closely
    private static final void filterRapidClick(
            AddTopicImagesClickListener clickListener, View view, JoinPoint jointPoint, ClickFilter filter, ProceedingJoinPoint proceed) {
        // Example with a 500 ms interval and a last accepted click at 1000 ms: a click at 1400 ms
        // is dropped (400 < 500), while one at 1500 ms passes (500 >= 500) and becomes the new
        // stamp.
        if ((System.currentTimeMillis() - ClickFilter.getLastClickTime()) >= ClickFilter.getClickInterval()) {
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                invokeActivityClick(clickListener, view, proceed);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
