/*
 * Binds LoginActivity's views and click handlers to a given root view and releases them again. The
 * constructor looks up each view by id and stores the mobile field, the code button and the
 * password field on the activity. It attaches debounced listeners that forward clicks on the code
 * button, login button, password-login link and protocol link to the matching activity methods.
 * Each clicked view is also kept here so that unbind, called once after construction, can detach
 * its listener.
 */
package com.ralnelin.mmdplay.component.login;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvGetCodeView;
  private View loginView;
  private View loginPwdView;
  private View showProtocolView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails right away if the id is absent or the view has the wrong type, so
    // a layout change shows up here rather than as a later null.
    target.cetMobile = Utils.findRequiredViewAsType(source, R.id.cet_mobile, "field 'cetMobile'", CommonEditText.class);
    // One view is both a field and a click target, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onGetCodeClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", Button.class);
    tvGetCodeView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onGetCodeClick();
          }
        });
    target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CommonEditText.class);
    // The login button, password-login link and protocol link are bound only for clicks, so the
    // activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onLoginClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'onLoginPwdClick'");
    loginPwdView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onLoginPwdClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_show_protocol, "method 'onShowProtocolClick'");
    showProtocolView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onShowProtocolClick();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetMobile = null;
    target.tvGetCode = null;
    target.cetPassword = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    showProtocolView.setOnClickListener(null);
    showProtocolView = null;
  }
}
