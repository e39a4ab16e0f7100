/*
 * Butter Knife binding for the nickname screen: it looks up the edit field and save button in the
 * inflated view and routes save clicks to onViewClicked.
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

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  private View btnSave;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    target.etBody = Utils.findRequiredViewAsType(source, R.id.et_body, "field 'etBody'", EditText.class);
    btnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a rapid double tap saves once.
    btnSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickNameActivity target = this.target;
    // A second unbind throws; the click listener is detached too, since its anonymous class holds
    // the activity.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBody = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
