/*
 * Binds the image-tile holder's two fields, the SquareImageView siv_image_show and the delete
 * ImageView iv_delete, to their views in the row. unbind clears both fields and throws if it is
 * called twice.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.SquareImageView;

public class SkillImageAdapter$ShowViewHolder_ViewBinding implements Unbinder {
  private SkillImageAdapter.ShowViewHolder target;

  @UiThread
  public SkillImageAdapter$ShowViewHolder_ViewBinding(SkillImageAdapter.ShowViewHolder target,
      View source) {
    this.target = target;

    target.siv_image_show = Utils.findRequiredViewAsType(source, R.id.siv_image_show, "field 'siv_image_show'", SquareImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillImageAdapter.ShowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is read into a local before target is nulled, so both fields below can still be
    // cleared.
    this.target = null;

    target.siv_image_show = null;
    target.iv_delete = null;
  }
}
