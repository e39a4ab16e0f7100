/*
 * Binds LoginWithPwdActivity's two input fields, its forget-password link and its login button to
 * a root view, then releases them in unbind. The link and the button each get a debounced listener
 * that calls onForgetPwdClick or onLoginClick on the activity. Their views are kept here so unbind
 * can remove those listeners. unbind throws on a second call, because the first call clears
 * target.
 */
package com.ralnelin.mmdplay.component.login;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class LoginWithPwdActivity_ViewBinding implements Unbinder {
  private LoginWithPwdActivity target;

  private View forgetPwdView;
  private View loginView;

  @UiThread
  public LoginWithPwdActivity_ViewBinding(final LoginWithPwdActivity target, View source) {
    this.target = target;

    View view;
    target.cetMobile = Utils.findRequiredViewAsType(source, R.id.cet_mobile, "field 'cetMobile'", CommonEditText.class);
    target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CommonEditText.class);
    // Fetched once because the view serves both as the tvForgetPwd field and as a click target.
    // The lookup fails if the id is missing or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onForgetPwdClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onForgetPwdClick();
          }
        });
    // Unlike LoginActivity's binding, this one also stores the login button on the activity, as
    // btnLogin.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onLoginClick();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetMobile = null;
    target.cetPassword = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
