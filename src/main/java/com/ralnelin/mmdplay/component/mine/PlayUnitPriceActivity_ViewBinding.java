/*
 * Connects PlayUnitPriceActivity's view fields and handlers to the views of the given root. The
 * two grids forward the tapped position to onPriceItemClick and onDiscountItemClick, and the
 * play-type row calls onPayLevelClick through Butter Knife's debouncing click listener. The three
 * views with listeners are kept in fields so that unbind can remove those listeners after clearing
 * the activity's view fields. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.NoScrollGridView;

public class PlayUnitPriceActivity_ViewBinding implements Unbinder {
  private PlayUnitPriceActivity target;

  private View nsgMoneyView;

  private View nsgDiscountView;

  private View payTypeView;

  @UiThread
  public PlayUnitPriceActivity_ViewBinding(PlayUnitPriceActivity target, View source) {
    this.target = target;

    target.tvPlayType = Utils.findRequiredViewAsType(source, R.id.tv_play_type, "field 'tvPlayType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    View view;
    // findRequiredView fails if the layout has no view with this id, and castView then checks that
    // it is a NoScrollGridView.
    view = Utils.findRequiredView(source, R.id.nsg_money, "field 'nsgMoney' and method 'onPriceItemClick'");
    target.nsgMoney = Utils.castView(view, R.id.nsg_money, "field 'nsgMoney'", NoScrollGridView.class);
    nsgMoneyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position argument p2 is forwarded; the parent, the row view and the row id are
        // ignored.
        target.onPriceItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.nsg_discount, "field 'nsgDiscount' and method 'onDiscountItemClick'");
    target.nsgDiscount = Utils.castView(view, R.id.nsg_discount, "field 'nsgDiscount'", NoScrollGridView.class);
    nsgDiscountView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDiscountItemClick(p2);
      }
    });
    target.llPriceItem = Utils.findRequiredViewAsType(source, R.id.ll_price_item, "field 'llPriceItem'", LinearLayout.class);
    // rl_pay_type has no field in the activity, so only its view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_pay_type, "method 'onPayLevelClick'");
    payTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayLevelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayUnitPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayType = null;
    target.tvPrice = null;
    target.nsgMoney = null;
    target.nsgDiscount = null;
    target.llPriceItem = null;

    ((AdapterView<?>) nsgMoneyView).setOnItemClickListener(null);
    nsgMoneyView = null;
    ((AdapterView<?>) nsgDiscountView).setOnItemClickListener(null);
    nsgDiscountView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
  }
}
