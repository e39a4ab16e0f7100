/*
 * Forwards a click to AddressFansListActivity.onBackClick, but only when enough time has passed
 * since the last click recorded in ClickFilter. onClick builds an AspectJ join point from the
 * static part prepared when the class loads. aroundClick then checks ClickFilter's shared
 * last-click time, stamps it, and calls invokeClick.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AddressFansListClickListener implements View.OnClickListener {
  /**
   * Static part for the onClick join point. ajc$preClinit fills it once from the static
   * initializer, and every onClick call reuses it.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final AddressFansListActivity activity;

  static {
    ajc$preClinit();
  }

  AddressFansListClickListener(AddressFansListActivity activity) {
    this.activity = activity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", AddressFansListClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.message.AddressFansListActivity$$Lambda$0",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void invokeClick(AddressFansListClickListener wrap$this, View view, JoinPoint thisJoinPoint) {
    wrap$this.activity.onBackClick(view);
  }

  private static final void aroundClick(AddressFansListClickListener wrap$this, View view, JoinPoint thisJoinPoint, ClickFilter clickFilter, ProceedingJoinPoint injectJoinPoint) {
    // Suppose the interval were 500 ms and the last click were at 1000. A click at 1400 gives 400
    // and is only logged, while a click at 1500 gives 500 and runs.
    if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
      ClickFilter.setLastClickTime(System.currentTimeMillis());
      try {
        invokeClick(wrap$this, view, injectJoinPoint);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } else {
      Log.e("ClickFilterHook", "重复点击,已过滤");
    }
  }
}
