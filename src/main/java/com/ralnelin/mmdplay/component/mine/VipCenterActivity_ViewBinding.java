/*
 * Binds seven views of a VipCenterActivity layout to the activity's fields and nulls them on
 * unbind. None of them gets a click listener here, so no View fields are kept. The title bar's
 * click is wired in the activity itself.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.MmdProgressBar;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  /**
   * Runs on the UI thread. A missing or wrongly typed view makes findRequiredViewAsType fail, with
   * a message naming the field.
   */
  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mpbVipProgress = Utils.findRequiredViewAsType(source, R.id.mpb_vip_progress, "field 'mpbVipProgress'", MmdProgressBar.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    target.tvUpdateNextNumber = Utils.findRequiredViewAsType(source, R.id.tv_update_next_number, "field 'tvUpdateNextNumber'", TextView.class);
    target.trackView = Utils.findRequiredViewAsType(source, R.id.trackView, "field 'trackView'", TrackIndicatorView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // The first unbind clears target, so any later call throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeader = null;
    target.tvUserName = null;
    target.mpbVipProgress = null;
    target.tvVipLevel = null;
    target.tvUpdateNextNumber = null;
    target.trackView = null;
    target.viewpager = null;
  }
}
