/*
 * Connects the follow picker's layout to ChooseFollowActivity: the constructor finds the list, the
 * letter popup and the side bar by id and stores them in the activity's fields. unbind clears
 * those fields and fails when it is called a second time.
 */
package com.ralnelin.mmdplay.component.discovery;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.LetterSideBar;

public class ChooseFollowActivity_ViewBinding implements Unbinder {
  private ChooseFollowActivity target;

  @UiThread
  public ChooseFollowActivity_ViewBinding(ChooseFollowActivity target, View view) {
    this.target = target;

    // The lookup fails with an error naming this field if the layout lacks the id or the view has
    // another type.
    target.rvMain = Utils.findRequiredViewAsType(view, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.tvLetterResult = Utils.findRequiredViewAsType(view, R.id.tv_letter_result, "field 'tvLetterResult'", TextView.class);
    target.letterSideBar = Utils.findRequiredViewAsType(view, R.id.letter_side_bar, "field 'letterSideBar'", LetterSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
    target.tvLetterResult = null;
    target.letterSideBar = null;
  }
}
