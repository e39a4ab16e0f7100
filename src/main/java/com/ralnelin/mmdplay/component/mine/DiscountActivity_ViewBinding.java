/*
 * Butter Knife binding for the coupon screen, looking up its RecyclerView in the inflated view.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing from the layout or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    // A second unbind throws; clearing recyclerView drops the activity's reference to the view.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
