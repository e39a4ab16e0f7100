/*
 * Binds the DiscountItemAdapter row holder's itemMoney field to the TextView with id item_money in
 * the given row view, and clears that field again on unbind.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class DiscountItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiscountItemAdapter.ViewHolder target;

  @UiThread
  public DiscountItemAdapter$ViewHolder_ViewBinding(DiscountItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountItemAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulls target; the holder is
    // copied to a local first so its field can still be cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMoney = null;
  }
}
