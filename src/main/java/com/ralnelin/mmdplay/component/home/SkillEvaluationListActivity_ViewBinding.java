/*
 * Finds the RecyclerView and SwipeRefreshLayout of the evaluation list screen inside the source
 * view and stores them in the activity's fields; unbind nulls both fields and clears target, so a
 * second call throws.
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

public class SkillEvaluationListActivity_ViewBinding implements Unbinder {
  private SkillEvaluationListActivity target;

  @UiThread
  public SkillEvaluationListActivity_ViewBinding(SkillEvaluationListActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillEvaluationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
