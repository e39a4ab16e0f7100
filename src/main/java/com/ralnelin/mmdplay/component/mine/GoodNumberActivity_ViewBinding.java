/*
 * Butter Knife binding for the nice-number screen, finding the code input and bind button and
 * sending bind clicks to onBindClick.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class GoodNumberActivity_ViewBinding implements Unbinder {
  private GoodNumberActivity target;

  private View btnBind;

  @UiThread
  public GoodNumberActivity_ViewBinding(final GoodNumberActivity target, View source) {
    this.target = target;

    target.cetGoodNumber = Utils.findRequiredViewAsType(source, R.id.cet_good_number, "field 'cetGoodNumber'", CommonEditText.class);
    btnBind = Utils.findRequiredView(source, R.id.btn_bind, "method 'onBindClick'");
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a rapid double tap triggers one bind request.
    btnBind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodNumberActivity target = this.target;
    // A second unbind throws; the listener is detached as well because its anonymous class holds
    // the activity.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetGoodNumber = null;
    btnBind.setOnClickListener(null);
    btnBind = null;
  }
}
