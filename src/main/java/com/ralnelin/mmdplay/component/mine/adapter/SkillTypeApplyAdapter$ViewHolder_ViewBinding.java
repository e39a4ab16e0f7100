/*
 * Binds the skill-application row holder's five fields to their views: the logo, the status icon,
 * the status text, the status container and the skill name. unbind clears all five fields.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class SkillTypeApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkillTypeApplyAdapter.ViewHolder target;

  @UiThread
  public SkillTypeApplyAdapter$ViewHolder_ViewBinding(SkillTypeApplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row layout lacks that id or the view has
    // another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'ivPlayStatus'", ImageView.class);
    target.tvPlayStatus = Utils.findRequiredViewAsType(source, R.id.tv_play_status, "field 'tvPlayStatus'", TextView.class);
    target.rlPlayStatus = Utils.findRequiredViewAsType(source, R.id.rl_play_status, "field 'rlPlayStatus'", RelativeLayout.class);
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillTypeApplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind call throw instead of clearing again.
    this.target = null;

    target.ivLogo = null;
    target.ivPlayStatus = null;
    target.tvPlayStatus = null;
    target.rlPlayStatus = null;
    target.tvSkillName = null;
  }
}
