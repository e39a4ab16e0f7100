/*
 * Looks up the two views AllPlayListBySkillActivity uses by id in the given root and stores them
 * in its fields; unbind clears them again. The lookups fail at once if the layout lacks either
 * view.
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

public class AllPlayListBySkillActivity_ViewBinding implements Unbinder {
  private AllPlayListBySkillActivity target;

  @UiThread
  public AllPlayListBySkillActivity_ViewBinding(AllPlayListBySkillActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPlayListBySkillActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
