/*
 * Binds the unit-price row holder's itemMoney field to the TextView with id item_money in the row
 * view, and clears that field on unbind.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class UnitPriceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnitPriceItemAdapter.ViewHolder target;

  @UiThread
  public UnitPriceItemAdapter$ViewHolder_ViewBinding(UnitPriceItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitPriceItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw "Bindings already cleared."
    this.target = null;

    target.itemMoney = null;
  }
}
