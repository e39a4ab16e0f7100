/*
 * Wires MainActivity's seven view fields to their views by id and routes clicks on the five tab
 * and publish views to the matching click methods. Each clickable view gets a
 * DebouncingOnClickListener, so rapid repeat clicks are filtered before they reach the activity.
 * References to those five views are kept so that unbind can detach their listeners after clearing
 * the activity's fields.
 */
package com.ralnelin.mmdplay.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners once the activity's own fields have been
   * nulled.
   */
  private View tvHomeView;
  private View tvDiscoveryView;
  private View ivPublishView;
  private View tvMessageView;
  private View tvMineView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once, cast into its field and given its listener. The description
    // names both the field and the method, for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onHomeClick'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discovery, "field 'tvDiscovery' and method 'onDiscoveryClick'");
    target.tvDiscovery = Utils.castView(view, R.id.tv_discovery, "field 'tvDiscovery'", TextView.class);
    tvDiscoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoveryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onPublishClick'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    ivPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onMessageClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onMineClick'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineClick();
      }
    });
    // Bound as a plain View with no type check, matching the field type; the message badge is
    // checked as a TextView.
    target.view_discovery_num = Utils.findRequiredView(source, R.id.view_discovery_num, "field 'view_discovery_num'");
    target.view_message_num = Utils.findRequiredViewAsType(source, R.id.view_message_num, "field 'view_message_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first call clears target, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHome = null;
    target.tvDiscovery = null;
    target.ivPublish = null;
    target.tvMessage = null;
    target.tvMine = null;
    target.view_discovery_num = null;
    target.view_message_num = null;

    // Listeners are detached through the saved views, so the activity's click handlers are no
    // longer reachable from these views.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvDiscoveryView.setOnClickListener(null);
    tvDiscoveryView = null;
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
