/*
 * Counterpart of the show-click listener that forwards a filtered click to
 * SkillImageAdapter.onDeleteClick for its stored position. A static join-point part is made once
 * when the class loads, and onClick wraps each click in a join point. filterClick then lets the
 * click through only if at least ClickFilter's interval separates it from the last accepted click.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class SkillImageClickListenerAlt implements View.OnClickListener {

    private static JoinPoint.StaticPart clickHook = null;

    private final SkillImageAdapter adapter;
    private final int position;

    static {
        initPointcut();
    }

    SkillImageClickListenerAlt(SkillImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", SkillImageClickListenerAlt.class);
        clickHook = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter$$Lambda$2", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void handleClick(SkillImageClickListenerAlt binding, View view, JoinPoint joinPoint) {
        binding.adapter.onDeleteClick(binding.position, view);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickHook, this, this, v);
        filterClick(this, v, joinPoint, ClickFilter.aspectOf(),(ProceedingJoinPoint)joinPoint);
    }

    // 过滤间隔内的重复点击
    private static final void filterClick(SkillImageClickListenerAlt binding, View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint joinPoint1) {
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
            // The accepted time is stored before the handler runs, so a second tap during a slow
            // delete is still filtered. Any Throwable from the handler is printed rather than
            // thrown back to the view.
            ClickFilter.setLastClickTime(System.currentTimeMillis());
            try {
                handleClick(binding, view, joinPoint1);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        } else {
            Log.e("ClickFilterHook", "重复点击,已过滤");
        }
    }
}
