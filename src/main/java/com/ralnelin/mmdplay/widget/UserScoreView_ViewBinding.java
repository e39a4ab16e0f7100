/*
 * Binds the five score image fields of a UserScoreView by finding their ids in a source view, and
 * clears them again on unbind. The constructor must run before setScore uses the fields, and
 * unbind may be called only once.
 */
package com.ralnelin.mmdplay.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class UserScoreView_ViewBinding implements Unbinder {
  private UserScoreView target;

  @UiThread
  public UserScoreView_ViewBinding(UserScoreView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not an
    // ImageView; the quoted field name appears in that error.
    target.ivScore1 = Utils.findRequiredViewAsType(source, R.id.iv_score_1, "field 'ivScore1'", ImageView.class);
    target.ivScore2 = Utils.findRequiredViewAsType(source, R.id.iv_score_2, "field 'ivScore2'", ImageView.class);
    target.ivScore3 = Utils.findRequiredViewAsType(source, R.id.iv_score_3, "field 'ivScore3'", ImageView.class);
    target.ivScore4 = Utils.findRequiredViewAsType(source, R.id.iv_score_4, "field 'ivScore4'", ImageView.class);
    target.ivScore5 = Utils.findRequiredViewAsType(source, R.id.iv_score_5, "field 'ivScore5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserScoreView target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target and its fields drops the references this binding created.
    this.target = null;

    target.ivScore1 = null;
    target.ivScore2 = null;
    target.ivScore3 = null;
    target.ivScore4 = null;
    target.ivScore5 = null;
  }
}
