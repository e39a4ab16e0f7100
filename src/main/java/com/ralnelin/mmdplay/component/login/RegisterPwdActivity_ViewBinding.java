/*
 * Connects RegisterPwdActivity to its layout: both CommonEditText fields are assigned from source,
 * and the next button gets a debounced listener that calls onNextClick. unbind clears both fields
 * and the listener, and throws IllegalStateException if called a second time.
 */
package com.ralnelin.mmdplay.component.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class RegisterPwdActivity_ViewBinding implements Unbinder {
  private RegisterPwdActivity target;

  /**
   * Kept so unbind can remove the next button's listener.
   */
  private View nextView;

  @UiThread
  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target, View source) {
    this.target = target;

    View view;
    target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CommonEditText.class);
    target.cetInviteMmdCode = Utils.findRequiredViewAsType(source, R.id.cet_invite_mmd_code, "field 'cetInviteMmdCode'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetPassword = null;
    target.cetInviteMmdCode = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
