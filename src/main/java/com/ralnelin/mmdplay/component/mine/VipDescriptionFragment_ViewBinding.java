/*
 * Binds the description TextView of a VipDescriptionFragment to its field and nulls it on unbind.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class VipDescriptionFragment_ViewBinding implements Unbinder {
  private VipDescriptionFragment target;

  @UiThread
  public VipDescriptionFragment_ViewBinding(VipDescriptionFragment target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDescriptionFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call clears target before
    // nulling the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
  }
}
