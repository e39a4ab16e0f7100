/*
 * Sends a click on a fans-list row to the adapter's onFollowClick, together with the FansUserItem
 * fixed for this listener. The click passes through ClickFilter first. onClick creates an AspectJ
 * join point from the class-load static part. aroundClick runs invokeClick only when the interval
 * since ClickFilter's shared last-click time has elapsed, and it updates that time.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.user.FansUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FansUserClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final AddressFansListActivity.MyAdapter adapter;
  /**
   * The item is captured at construction, and invokeClick hands this same item to onFollowClick
   * whichever view is clicked.
   */
  private final FansUserListResult.FansUserItem item;

  static {
    ajc$preClinit();
  }

  FansUserClickListener(AddressFansListActivity.MyAdapter adapter, FansUserListResult.FansUserItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", FansUserClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.ralnelin.mmdplay.component.message.AddressFansListActivity$MyAdapter$$Lambda$0",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void invokeClick(FansUserClickListener wrap$this, View view, JoinPoint thisJoinPoint) {
    // This passes the stored item first and then the clicked view, the argument order
    // onFollowClick takes.
    wrap$this.adapter.onFollowClick(wrap$this.item, view);
  }

  private static final void aroundClick(FansUserClickListener wrap$this, View view, JoinPoint thisJoinPoint, ClickFilter clickFilter, ProceedingJoinPoint injectJoinPoint) {
    // The last-click time is shared with the other listeners, so tapping two rows within the
    // interval runs only the first tap.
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
