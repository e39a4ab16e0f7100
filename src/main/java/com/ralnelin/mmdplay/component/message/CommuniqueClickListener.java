/*
 * Routes clicks to CommuniqueActivity.onBackClicked, dropping any click that arrives within
 * ClickFilter's interval of the previous accepted one. onClick makes an AspectJ join point from
 * the static part built at class load. aroundClick reads and rewrites ClickFilter's shared
 * last-click time and then calls invokeClick.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommuniqueClickListener implements View.OnClickListener {
  /**
   * Static join point part for onClick, built once by ajc$preClinit during static initialisation.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final CommuniqueActivity activity;

  static {
    ajc$preClinit();
  }

  CommuniqueClickListener(CommuniqueActivity activity) {
    this.activity = activity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", CommuniqueClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.message.CommuniqueActivity$$Lambda$0",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void invokeClick(CommuniqueClickListener wrap$this, View view, JoinPoint thisJoinPoint) {
    wrap$this.activity.onBackClicked(view);
  }

  private static final void aroundClick(CommuniqueClickListener wrap$this, View view, JoinPoint thisJoinPoint, ClickFilter clickFilter, ProceedingJoinPoint injectJoinPoint) {
    // Clicks closer together than the interval take the else branch and are only logged. For
    // example, with a 500 ms interval, clicks at 0 and 200 run only the first.
    if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
      // Setting this before invoking means the next click is measured from this accepted one,
      // whether or not onBackClicked succeeds.
      ClickFilter.setLastClickTime(System.currentTimeMillis());
      try {
        invokeClick(wrap$this, view, injectJoinPoint);
      } catch (Throwable throwable) {
        // Exceptions from onBackClicked are printed and swallowed.
        throwable.printStackTrace();
      }
    } else {
      Log.e("ClickFilterHook", "重复点击,已过滤");
    }
  }
}
