/*
 * Forwards a click to AddressFollowListActivity.onBackClick unless it comes too soon after the
 * previous filtered click. onClick wraps the call in an AspectJ join point built from the
 * class-load static part. aroundClick compares the time with ClickFilter's interval, records the
 * new click time, and calls invokeClick.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AddressFollowListClickListener implements View.OnClickListener {
  /**
   * Set once in the static initializer through ajc$preClinit, before any instance exists, and
   * shared by all onClick calls.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final AddressFollowListActivity activity;

  static {
    ajc$preClinit();
  }

  AddressFollowListClickListener(AddressFollowListActivity activity) {
    this.activity = activity;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", AddressFollowListClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.ralnelin.mmdplay.component.message.AddressFollowListActivity$$Lambda$0",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void invokeClick(AddressFollowListClickListener wrap$this, View view, JoinPoint thisJoinPoint) {
    wrap$this.activity.onBackClick(view);
  }

  private static final void aroundClick(AddressFollowListClickListener wrap$this, View view, JoinPoint thisJoinPoint, ClickFilter clickFilter, ProceedingJoinPoint injectJoinPoint) {
    // The last-click time is a static in ClickFilter that every listener here reads. A recent
    // click on any of them therefore also blocks this one.
    if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
      // The time is stamped before the handler runs, so the filter window starts even if
      // onBackClick throws.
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
