/*
 * Connects the seven view fields of PlayLevelActivity to their views in the given root and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which fails if the layout has no
 * view with that id or if the view is not of the expected class. unbind drops its own target
 * reference first, so a second call throws IllegalStateException. After unbind the activity's view
 * fields are null, so no code may touch them once bindings are cleared.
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

public class PlayLevelActivity_ViewBinding implements Unbinder {
  private PlayLevelActivity target;

  @UiThread
  public PlayLevelActivity_ViewBinding(PlayLevelActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is absent.
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.mpbVipProgress = Utils.findRequiredViewAsType(source, R.id.mpb_vip_progress, "field 'mpbVipProgress'", MmdProgressBar.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvUpdateNextNumber = Utils.findRequiredViewAsType(source, R.id.tv_update_next_number, "field 'tvUpdateNextNumber'", TextView.class);
    target.trackView = Utils.findRequiredViewAsType(source, R.id.trackView, "field 'trackView'", TrackIndicatorView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeader = null;
    target.tvUserName = null;
    target.mpbVipProgress = null;
    target.tvLevel = null;
    target.tvUpdateNextNumber = null;
    target.trackView = null;
    target.viewpager = null;
  }
}
