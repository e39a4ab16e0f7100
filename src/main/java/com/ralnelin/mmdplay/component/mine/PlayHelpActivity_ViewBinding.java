/*
 * Connects PlayHelpActivity's recyclerView field to the R.id.recycler_view view of the given root
 * and fails if the layout lacks it; unbind clears the field, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class PlayHelpActivity_ViewBinding implements Unbinder {
  private PlayHelpActivity target;

  @UiThread
  public PlayHelpActivity_ViewBinding(PlayHelpActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
