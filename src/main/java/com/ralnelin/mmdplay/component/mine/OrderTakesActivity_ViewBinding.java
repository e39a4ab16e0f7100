/*
 * Connects OrderTakesActivity to its inflated layout: the constructor looks up the four bound
 * views by id, stores them in the activity's fields and attaches a click listener on rl_screen
 * that calls onScreenOutClick. unbind reverses this, clearing the fields and that listener.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class OrderTakesActivity_ViewBinding implements Unbinder {
  private OrderTakesActivity target;

  private View rlScreenView;

  @UiThread
  public OrderTakesActivity_ViewBinding(final OrderTakesActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rvScreen = Utils.findRequiredViewAsType(source, R.id.rv_screen, "field 'rvScreen'", RecyclerView.class);
    View view;
    // One lookup serves both the rlScreen field and the click handler, and the view is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_screen, "field 'rlScreen' and method 'onScreenOutClick'");
    target.rlScreen = Utils.castView(view, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    rlScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenOutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTakesActivity target = this.target;
    // A second unbind call throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.rvScreen = null;
    target.rlScreen = null;

    rlScreenView.setOnClickListener(null);
    rlScreenView = null;
  }
}
