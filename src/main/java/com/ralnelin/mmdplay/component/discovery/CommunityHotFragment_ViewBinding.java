/*
 * Finds the recycler view and swipe layout in the given root view by id and assigns them to the
 * fragment's fields. unbind clears both fields and refuses a second call.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class CommunityHotFragment_ViewBinding implements Unbinder {
  private CommunityHotFragment target;

  @UiThread
  public CommunityHotFragment_ViewBinding(CommunityHotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHotFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws and cannot clear the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
