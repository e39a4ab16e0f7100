/*
 * Fills CommentNormalHolder's tv_comment with the TextView of that id found under the source view,
 * and clears it on unbind.
 */
package com.ralnelin.mmdplay.component.discovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class CommentAdapter$CommentNormalHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentNormalHolder target;

  @UiThread
  public CommentAdapter$CommentNormalHolder_ViewBinding(CommentAdapter.CommentNormalHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the view is absent or is not a TextView.
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentNormalHolder target = this.target;
    // Because target is nulled right after, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment = null;
  }
}
