/*
 * Binds HomeSearchActivity to its layout with Butter Knife. It looks up five required views by id
 * and stores them in the activity's fields. The cancel and clear-history buttons are wired to
 * onCancelClick and onSearchClearClick through debouncing click listeners. unbind undoes all of
 * this once and refuses a second call.
 */
package com.ralnelin.mmdplay.component.home;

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
import com.ralnelin.mmdplay.widget.CommonSearchView;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared; unbind checks it.
   */
  private HomeSearchActivity target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View cancelView;
  private View clearView;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout has no view with that id or the view has
    // another type.
    target.csvSearch = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csvSearch'", CommonSearchView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.slSearch = Utils.findRequiredViewAsType(source, R.id.sl_search, "field 'slSearch'", SwipeRefreshLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    // The debouncing listener folds rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "method 'onSearchClearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csvSearch = null;
    target.rvSearch = null;
    target.slSearch = null;
    target.rvSearchHistory = null;
    target.rlSearchHistory = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
