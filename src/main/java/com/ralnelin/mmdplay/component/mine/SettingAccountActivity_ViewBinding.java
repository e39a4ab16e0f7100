/*
 * Binds SettingAccountActivity to its layout: the update-phone row is stored in ctiUpdatePhone and
 * also gets a click listener, while the password row only gets a listener. unbind clears the field
 * and detaches both listeners, and it throws IllegalStateException if called a second time.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonTextItem2;

public class SettingAccountActivity_ViewBinding implements Unbinder {
  private SettingAccountActivity target;

  // Views holding listeners, released in unbind()
  private View viewUpdatePhone;

  private View viewUpdatePwd;

  @UiThread
  public SettingAccountActivity_ViewBinding(final SettingAccountActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails here at bind time if the layout lacks the row, rather than leaving a
    // null field to fail later.
    view = Utils.findRequiredView(source, R.id.cti_update_phone, "field 'ctiUpdatePhone' and method 'onUpdatePhoneClick'");
    target.ctiUpdatePhone = Utils.castView(view, R.id.cti_update_phone, "field 'ctiUpdatePhone'", CommonTextItem2.class);
    viewUpdatePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdatePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_update_pwd, "method 'onUpdatePwdClick'");
    viewUpdatePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdatePwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views are released, so any repeated unbind hits the check above.
    this.target = null;

    target.ctiUpdatePhone = null;

    viewUpdatePhone.setOnClickListener(null);
    viewUpdatePhone = null;
    viewUpdatePwd.setOnClickListener(null);
    viewUpdatePwd = null;
  }
}
