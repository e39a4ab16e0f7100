/*
 * Binds SettingUpdatePwdActivity to its layout: the three password inputs are looked up by id and
 * stored in the activity's fields, and the update button's clicks are sent to onUpdateClick.
 * unbind() nulls those fields and removes the button's listener, and throws if called a second
 * time.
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

public class SettingUpdatePwdActivity_ViewBinding implements Unbinder {
  private SettingUpdatePwdActivity target;

  private View viewUpdate;

  @UiThread
  public SettingUpdatePwdActivity_ViewBinding(final SettingUpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.cetOldPwd = Utils.findRequiredViewAsType(source, R.id.cet_old_pwd, "field 'cetOldPwd'", CommonEditText.class);
    target.cetNewPwd = Utils.findRequiredViewAsType(source, R.id.cet_new_pwd, "field 'cetNewPwd'", CommonEditText.class);
    target.cetNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.cet_new_pwd_again, "field 'cetNewPwdAgain'", CommonEditText.class);
    // The button is found only for its click handler and kept in viewUpdate so unbind can detach
    // it.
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
    SettingUpdatePwdActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetOldPwd = null;
    target.cetNewPwd = null;
    target.cetNewPwdAgain = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
