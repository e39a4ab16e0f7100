/*
 * Binds SettingUpdatePhoneActivity to its layout. It fills the text view, the three CommonEditText
 * inputs and the code button into the activity's fields, and attaches click listeners that call
 * onGetCodeClick for the code button and onUpdateClick for the update button. Both clickable views
 * are held here so unbind() can remove their listeners after clearing the activity's fields;
 * unbind() may run only once.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class SettingUpdatePhoneActivity_ViewBinding implements Unbinder {
  private SettingUpdatePhoneActivity target;

  private View viewGetCode;

  private View viewUpdate;

  @UiThread
  public SettingUpdatePhoneActivity_ViewBinding(final SettingUpdatePhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.cetNewPhone = Utils.findRequiredViewAsType(source, R.id.cet_new_phone, "field 'cetNewPhone'", CommonEditText.class);
    target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CommonEditText.class);
    // The code button is both a field and a click target, so one lookup is cast to Button and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onGetCodeClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClick();
      }
    });
    target.cetGetCode = Utils.findRequiredViewAsType(source, R.id.cet_get_code, "field 'cetGetCode'", CommonEditText.class);
    // The update button has no field in the activity; it is found only to attach the listener and
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdateClick'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingUpdatePhoneActivity target = this.target;
    // Clearing target first makes any second unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.cetNewPhone = null;
    target.cetPassword = null;
    target.btnGetCode = null;
    target.cetGetCode = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
