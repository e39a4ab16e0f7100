/*
 * Looks up seven views in the activity's inflated layout through ButterKnife and stores them in
 * the activity's fields, each cast to its expected type. It also routes taps on the finish icon
 * and the join button to the activity's handler methods through debouncing click listeners. unbind
 * reverses all of this, and the object can be unbound only once.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

public class SnsTopicDetailActivity_ViewBinding implements Unbinder {
  private SnsTopicDetailActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener later.
   */
  private View ivFinishView;

  private View btnJoinView;

  @UiThread
  public SnsTopicDetailActivity_ViewBinding(final SnsTopicDetailActivity target, View source) {
    this.target = target;

    // Reused for both click targets; each one is also saved in its own field before the next
    // lookup overwrites this variable.
    View view;
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
    target.tvTopicDescription = Utils.findRequiredViewAsType(source, R.id.tv_topic_description, "field 'tvTopicDescription'", TextView.class);
    target.trackView = Utils.findRequiredViewAsType(source, R.id.trackView, "field 'trackView'", TrackIndicatorView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.AppFragment_AppBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.AppFragment_Toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onIvFinishClicked'");
    ivFinishView = view;
    // DebouncingOnClickListener drops a second tap that arrives while an earlier one is still
    // pending, so the handler does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvFinishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "method 'onBtnJoinClicked'");
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnJoinClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnsTopicDetailActivity target = this.target;
    // Clearing target first makes a second call fail with this exception instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopic = null;
    target.tvTopicDescription = null;
    target.trackView = null;
    target.viewpager = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tvTitle = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through these views.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
