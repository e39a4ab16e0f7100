/*
 * Connects SettingAddressActivity to its layout: the constructor looks up the two CommonEditText
 * views and the EditText by id, stores them in the activity's fields, and routes clicks on the
 * save button to onBtnSaveClick. unbind() reverses this by nulling the fields and detaching the
 * listener, and may be called only once.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class SettingAddressActivity_ViewBinding implements Unbinder {
  private SettingAddressActivity target;

  private View viewSave;

  @UiThread
  public SettingAddressActivity_ViewBinding(final SettingAddressActivity target, View source) {
    this.target = target;

    View view;
    target.cetAddressName = Utils.findRequiredViewAsType(source, R.id.cet_address_name, "field 'cetAddressName'", CommonEditText.class);
    target.cetAddressPhone = Utils.findRequiredViewAsType(source, R.id.cet_address_phone, "field 'cetAddressPhone'", CommonEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // findRequiredView throws when the id is absent, using the description string in its message;
    // the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_address_save, "method 'onBtnSaveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAddressActivity target = this.target;
    // A second unbind fails here, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetAddressName = null;
    target.cetAddressPhone = null;
    target.etAddress = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
