/*
 * Binds the MoneyPayItemAdapter row holder's itemMoney field to the TextView with id item_money in
 * the row view, and clears that field when unbind is called.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class MoneyPayItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoneyPayItemAdapter.ViewHolder target;

  @UiThread
  public MoneyPayItemAdapter$ViewHolder_ViewBinding(MoneyPayItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPayItemAdapter.ViewHolder target = this.target;
    // Because target is nulled below, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMoney = null;
  }
}
