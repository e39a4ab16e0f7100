/*
 * Finds the four filter grids and the confirm button in AllPlayListScreenActivity's layout by id,
 * stores the grids in its fields and wires the button to onViewClicked. unbind undoes both, so the
 * activity no longer holds the views and the button no longer calls back into it; a second unbind
 * throws.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class AllPlayListScreenActivity_ViewBinding implements Unbinder {
  private AllPlayListScreenActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnScreenView;

  @UiThread
  public AllPlayListScreenActivity_ViewBinding(final AllPlayListScreenActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvScreenSex = Utils.findRequiredViewAsType(source, R.id.rv_screen_sex, "field 'rvScreenSex'", RecyclerView.class);
    target.rvScreenDiscount = Utils.findRequiredViewAsType(source, R.id.rv_screen_discount, "field 'rvScreenDiscount'", RecyclerView.class);
    target.rvScreenLevel = Utils.findRequiredViewAsType(source, R.id.rv_screen_level, "field 'rvScreenLevel'", RecyclerView.class);
    target.rvScreenPrice = Utils.findRequiredViewAsType(source, R.id.rv_screen_price, "field 'rvScreenPrice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_screen, "method 'onViewClicked'");
    btnScreenView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread re-enables
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPlayListScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScreenSex = null;
    target.rvScreenDiscount = null;
    target.rvScreenLevel = null;
    target.rvScreenPrice = null;

    btnScreenView.setOnClickListener(null);
    btnScreenView = null;
  }
}
