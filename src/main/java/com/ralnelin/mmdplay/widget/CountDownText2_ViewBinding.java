/*
 * Fills the three time TextViews of a CountDownText2 from ids in the source view and clears them
 * again. Each lookup in the constructor requires the view to be present and to be a TextView.
 * unbind works only once: it empties the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.ralnelin.mmdplay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class CountDownText2_ViewBinding implements Unbinder {
  private CountDownText2 target;

  @UiThread
  public CountDownText2_ViewBinding(CountDownText2 target, View source) {
    this.target = target;

    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownText2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above catch any repeated unbind.
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
  }
}
