/*
 * Wires PayPlatformActivity's views and click handlers from a root view. Each id is looked up as
 * required, cast to the field's type and stored on the target. The grid, the pay button and the
 * three payment rows get listeners that call back into the activity, and those views are kept so
 * unbind can detach them. unbind nulls every bound field and listener; a second call throws
 * because target was cleared on the first.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.NoScrollGridView;

public class PayPlatformActivity_ViewBinding implements Unbinder {
  private PayPlatformActivity target;

  private View nsgMoneyView;

  private View btnPayView;

  private View alipayRowView;

  private View wechatRowView;

  private View incomeRowView;

  @UiThread
  public PayPlatformActivity_ViewBinding(PayPlatformActivity target, View source) {
    this.target = target;

    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    View view;
    // One lookup serves both the nsgMoney field and the item listener. The description names both
    // uses so a missing id gives a clear failure.
    view = Utils.findRequiredView(source, R.id.nsg_money, "field 'nsgMoney' and method 'onMoneyItemClick'");
    target.nsgMoney = Utils.castView(view, R.id.nsg_money, "field 'nsgMoney'", NoScrollGridView.class);
    nsgMoneyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; onMoneyItemClick indexes moneyItems with it.
        target.onMoneyItemClick(p2);
      }
    });
    target.ivAlipayChoose = Utils.findRequiredViewAsType(source, R.id.iv_alipay_choose, "field 'ivAlipayChoose'", ImageView.class);
    target.ivWechatChoose = Utils.findRequiredViewAsType(source, R.id.iv_wechat_choose, "field 'ivWechatChoose'", ImageView.class);
    target.ivIncomeChoose = Utils.findRequiredViewAsType(source, R.id.iv_income_choose, "field 'ivIncomeChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable, so a fast double tap on pay calls onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // The three rows share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    alipayRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "method 'onViewClicked'");
    wechatRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income_pay, "method 'onViewClicked'");
    incomeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPlatformActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBonus = null;
    target.nsgMoney = null;
    target.ivAlipayChoose = null;
    target.ivWechatChoose = null;
    target.ivIncomeChoose = null;
    target.btnPay = null;
    target.etMoney = null;

    ((AdapterView<?>) nsgMoneyView).setOnItemClickListener(null);
    nsgMoneyView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    alipayRowView.setOnClickListener(null);
    alipayRowView = null;
    wechatRowView.setOnClickListener(null);
    wechatRowView = null;
    incomeRowView.setOnClickListener(null);
    incomeRowView = null;
  }
}
