package com.ralnelin.mmdplay.component.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View followView;

  private View likeView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_follow, "method 'onRlFollowClicked'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlFollowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like, "method 'onRlLikeClicked'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlLikeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    followView.setOnClickListener(null);
    followView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
