/*
 * Click listener for one adapter position that passes a click on to SkillImageAdapter.onShowClick
 * only when ClickFilter's interval has passed since the last accepted click. The class initializer
 * prepares an AspectJ static join-point part once. Each onClick builds a join point from it and
 * calls filterClick, which either records the new click time and runs handleClick or logs the
 * click as filtered.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ralnelin.mmdplay.utils.ClickFilter;

final class SkillImageClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickHook = null;

    private final SkillImageAdapter adapter;
    private final int position;

    static {
        initPointcut();
    }

    SkillImageClickListener(SkillImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static void initPointcut() {
        Factory factory = new Factory("<Unknown>", SkillImageClickListener.class);
        clickHook = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.mine.adapter.SkillImageAdapter$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    private static final void handleClick(SkillImageClickListener binding, View view, JoinPoint joinPoint) {
        binding.adapter.onShowClick(binding.position, view);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickHook, this, this, v);
        filterClick(this, v, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 过滤间隔内的重复点击
    private static final void filterClick(SkillImageClickListener binding, View view, JoinPoint joinPoint, ClickFilter aspect, ProceedingJoinPoint joinPoint1) {
        // The last click time is static in ClickFilter and is shared with other listeners such as
        // SkillImageClickListenerAlt. For example, with a 500 ms interval and a last accepted
        // click 300 ms ago, 300 >= 500 fails and this click is dropped.
        if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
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
