/*
 * Binds SettingMessageActivity to its layout: each of the two ImageViews is looked up once, cast
 * to ImageView and stored in the activity's field, and it also gets a click listener that calls
 * the matching toggle method. The views are kept in their own fields so unbind() can detach the
 * listeners after nulling the activity's references; unbind() is allowed only once.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class SettingMessageActivity_ViewBinding implements Unbinder {
  private SettingMessageActivity target;

  private View viewCommunityStatus;

  private View viewOnlineStatus;

  @UiThread
  public SettingMessageActivity_ViewBinding(final SettingMessageActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both;
    // castView fails if the view at this id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_community_status, "field 'ivCommunityStatus' and method 'onIvCommunityStatusClicked'");
    target.ivCommunityStatus = Utils.castView(view, R.id.iv_community_status, "field 'ivCommunityStatus'", ImageView.class);
    viewCommunityStatus = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap reaches the toggle method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCommunityStatusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_online_status, "field 'ivOnlineStatus' and method 'onIvOnlineStatusClicked'");
    target.ivOnlineStatus = Utils.castView(view, R.id.iv_online_status, "field 'ivOnlineStatus'", ImageView.class);
    viewOnlineStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvOnlineStatusClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommunityStatus = null;
    target.ivOnlineStatus = null;

    viewCommunityStatus.setOnClickListener(null);
    viewCommunityStatus = null;
    viewOnlineStatus.setOnClickListener(null);
    viewOnlineStatus = null;
  }
}
