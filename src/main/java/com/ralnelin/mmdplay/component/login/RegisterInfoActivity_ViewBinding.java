/*
 * Connects RegisterInfoActivity to its layout: the constructor finds each required view in source,
 * assigns it to the activity's field and attaches debounced click listeners that call its
 * handlers. The clickable views are kept so unbind can detach their listeners and clear every
 * field it set. unbind may run only once, since a second call finds target null and throws.
 */
package com.ralnelin.mmdplay.component.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.CommonTextItem;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  private RegisterInfoActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View cityView;

  private View birthdayView;

  private View headerView;

  private View headerTextView;

  private View registerView;

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
    this.target = target;

    View view;
    target.cetNickname = Utils.findRequiredViewAsType(source, R.id.cet_nickname, "field 'cetNickname'", CommonEditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    // The city and birthday items are both fields and click targets, so each view is found once,
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.cti_city, "field 'ctiCity' and method 'onCityClick'");
    target.ctiCity = Utils.castView(view, R.id.cti_city, "field 'ctiCity'", CommonTextItem.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_birthday, "field 'ctiBirthday' and method 'onBirthdayClick'");
    target.ctiBirthday = Utils.castView(view, R.id.cti_birthday, "field 'ctiBirthday'", CommonTextItem.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBirthdayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onHeaderClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick();
      }
    });
    // The label beside the avatar has no field but opens the same header flow as the image.
    view = Utils.findRequiredView(source, R.id.tv_header, "method 'onHeaderClick'");
    headerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterInfoActivity target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetNickname = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.ctiCity = null;
    target.ctiBirthday = null;
    target.ivHeader = null;

    cityView.setOnClickListener(null);
    cityView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    headerTextView.setOnClickListener(null);
    headerTextView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
