/*
 * Binds the like fragment's recyclerView from its root view and clears it on unbind; a binding can
 * be unbound only once.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class CommunityDetailLikeFragment_ViewBinding implements Unbinder {
  private CommunityDetailLikeFragment target;

  @UiThread
  public CommunityDetailLikeFragment_ViewBinding(CommunityDetailLikeFragment target,
      View source) {
    this.target = target;

    // Throws with a message naming the field if recycler_view is absent or is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailLikeFragment target = this.target;
    // The first unbind sets target to null, so a repeated call reaches this branch and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
