/*
 * Passes clicks to ChatActivity.onAvatarClicked through the same time-based filter as the other
 * listeners here. onClick makes a join point from the static part set at class load. aroundClick
 * lets the call through only if ClickFilter's interval has elapsed since its stored last-click
 * time, and updates that time first.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Right-icon (avatar) listener for ChatActivity, filtered against repeated clicks.
 */
final class ChatClickListener implements View.OnClickListener {
  /**
   * Prepared once by ajc$preClinit when the class initialises. It describes the onClick execution
   * passed to Factory.makeJP.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final ChatActivity activity;

  static {
    ajc$preClinit();
  }

  ChatClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", ChatClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.message.ChatActivity$$Lambda$0",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void invokeClick(ChatClickListener wrap$this, View view, JoinPoint thisJoinPoint) {
    wrap$this.activity.onAvatarClicked(view);
  }

  private static final void aroundClick(ChatClickListener wrap$this, View view, JoinPoint thisJoinPoint, ClickFilter clickFilter, ProceedingJoinPoint injectJoinPoint) {
    // The elapsed time is measured against a click time shared by all these listeners. Suppose the
    // interval were 300 ms and the last click were at 2000. A click at 2299 would be filtered, and
    // one at 2300 would run.
    if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
      // This is updated before the handler runs, so a double tap during a slow onAvatarClicked
      // call is also dropped.
      ClickFilter.setLastClickTime(System.currentTimeMillis());
      try {
        invokeClick(wrap$this, view, injectJoinPoint);
      } catch (Throwable throwable) {
        // Exceptions from onAvatarClicked are printed only.
        throwable.printStackTrace();
      }
    } else {
      Log.e("ClickFilterHook", "重复点击,已过滤");
    }
  }
}
