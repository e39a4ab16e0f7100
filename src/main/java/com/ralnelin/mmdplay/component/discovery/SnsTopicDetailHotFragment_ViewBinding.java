/*
 * Gives the fragment its RecyclerView by looking it up in the fragment's view through ButterKnife.
 * unbind clears that field, and the object can be unbound only once.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class SnsTopicDetailHotFragment_ViewBinding implements Unbinder {
  private SnsTopicDetailHotFragment target;

  @UiThread
  public SnsTopicDetailHotFragment_ViewBinding(SnsTopicDetailHotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnsTopicDetailHotFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
