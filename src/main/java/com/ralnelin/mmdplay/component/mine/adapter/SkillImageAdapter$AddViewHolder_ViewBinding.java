/*
 * Binds the add-tile holder's siv_add field to the SquareImageView with id siv_add in the row
 * view. unbind clears the field and throws if it is called twice.
 */
package com.ralnelin.mmdplay.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.SquareImageView;

public class SkillImageAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private SkillImageAdapter.AddViewHolder target;

  @UiThread
  public SkillImageAdapter$AddViewHolder_ViewBinding(SkillImageAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    target.siv_add = Utils.findRequiredViewAsType(source, R.id.siv_add, "field 'siv_add'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillImageAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail with "Bindings already cleared."
    this.target = null;

    target.siv_add = null;
  }
}
