/*
 * Connects AdvertActivity's ivAdvert and tvAdTime fields to views found in the given source view,
 * and clears them on unbind. The constructor fails if either id is missing or belongs to another
 * view type.
 */
package com.ralnelin.mmdplay.component.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  @UiThread
  public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
    this.target = target;

    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.tv_ad_time, "field 'tvAdTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.ivAdvert = null;
    target.tvAdTime = null;
  }
}
