/*
 * Fills six time TextViews, ids tv_time_1 to tv_time_6, into the fields of a CountDownText widget
 * and clears them again. Each lookup in the constructor requires the view to exist in source and
 * to be a TextView, failing otherwise. unbind can run once per binding; the target reference is
 * dropped first, so a second call throws IllegalStateException.
 */
package com.ralnelin.mmdplay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class CountDownText_ViewBinding implements Unbinder {
  private CountDownText target;

  @UiThread
  public CountDownText_ViewBinding(CountDownText target, View source) {
    this.target = target;

    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'tvTime4'", TextView.class);
    target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'tvTime5'", TextView.class);
    target.tvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'tvTime6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields means the check above rejects any repeated call, even
    // one that follows a partial clear.
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.tvTime5 = null;
    target.tvTime6 = null;
  }
}
