/*
 * Connects the recycler view and swipe layout of UserDetailIntimacyListActivity to its fields, and
 * unbind clears them again.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class UserDetailIntimacyListActivity_ViewBinding implements Unbinder {
  private UserDetailIntimacyListActivity target;

  @UiThread
  public UserDetailIntimacyListActivity_ViewBinding(UserDetailIntimacyListActivity target,
      View source) {
    this.target = target;

    // Lookup fails if the id is missing under source or the view has the wrong class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailIntimacyListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, the activity no longer holds its views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
