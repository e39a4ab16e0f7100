/*
 * Fills the activity's RecyclerView and SwipeRefreshLayout fields with the views that have their
 * ids under the source view, and clears them again on unbind.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class UserAccountBillListBonusActivity_ViewBinding implements Unbinder {
  private UserAccountBillListBonusActivity target;

  @UiThread
  public UserAccountBillListBonusActivity_ViewBinding(UserAccountBillListBonusActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // goes into that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAccountBillListBonusActivity target = this.target;
    // unbind works only once: a second call finds target null and throws. target is nulled before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
