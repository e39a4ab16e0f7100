/*
 * Sends a click on a follow-list row to the adapter's onFollowClick, passing the FollowUser stored
 * at construction. The click goes through a time filter in ClickFilter first. onClick builds an
 * AspectJ join point from the static part made at class load. aroundClick checks and stamps
 * ClickFilter's shared last-click time before invokeClick runs.
 */
package com.ralnelin.mmdplay.component.message;

import android.util.Log;
import android.view.View;

import com.ralnelin.mmdplay.model.beans.user.AllFollowUserListResult;
import com.ralnelin.mmdplay.utils.ClickFilter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FollowUserClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final AddressFollowListActivity.SearchAdapter adapter;
  /**
   * The user this listener acts on. It is fixed for the listener's lifetime, so every accepted
   * click targets this same item.
   */
  private final AllFollowUserListResult.FollowUser item;

  static {
    ajc$preClinit();
  }

  FollowUserClickListener(AddressFollowListActivity.SearchAdapter adapter, AllFollowUserListResult.FollowUser item) {
    this.adapter = adapter;
    this.item = item;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", FollowUserClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
            "com.ralnelin.mmdplay.component.message.AddressFollowListActivity$SearchAdapter$$Lambda$0",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundClick(this, view, joinPoint, ClickFilter.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void invokeClick(FollowUserClickListener wrap$this, View view, JoinPoint thisJoinPoint) {
    wrap$this.adapter.onFollowClick(wrap$this.item, view);
  }

  private static final void aroundClick(FollowUserClickListener wrap$this, View view, JoinPoint thisJoinPoint, ClickFilter clickFilter, ProceedingJoinPoint injectJoinPoint) {
    // Because ClickFilter holds one shared last-click time, a click on another row or listener
    // within the interval also suppresses this click.
    if (System.currentTimeMillis() - ClickFilter.getLastClickTime() >= ClickFilter.getClickInterval()) {
      // The time is recorded before onFollowClick, so the next click is filtered even if
      // onFollowClick throws; the catch below only prints the stack trace.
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
