/*
 * Connects MessageFragment's two count TextViews and RecyclerView to their views, and sends taps
 * on three views to the fragment's handler methods. The constructor looks each view up in source
 * and assigns the fields. It wraps each handler in a DebouncingOnClickListener and keeps the
 * clicked views so unbind can detach them. unbind may run once; afterwards the fragment's fields
 * are null.
 */
package com.ralnelin.mmdplay.component.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared. unbind checks for it to reject a second call.
   */
  private MessageFragment target;

  /**
   * These references are kept only so unbind can remove the click listeners it set.
   */
  private View ivAddressListView;

  private View rlCommuniqueView;

  private View rlSystemView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.tvCommuniqueNumber = Utils.findRequiredViewAsType(source, R.id.tv_communique_number, "field 'tvCommuniqueNumber'", TextView.class);
    target.tvSystemNumber = Utils.findRequiredViewAsType(source, R.id.tv_system_number, "field 'tvSystemNumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_address_list, "method 'onIvRingClicked'");
    ivAddressListView = view;
    // The anonymous listener holds target, and the view holds the listener until unbind sets it
    // back to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_communique, "method 'onRlCommuniqueClicked'");
    rlCommuniqueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCommuniqueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "method 'onRlSystemClicked'");
    rlSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSystemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommuniqueNumber = null;
    target.tvSystemNumber = null;
    target.recyclerView = null;

    // Removing the listeners breaks the link from each view back to the fragment through its
    // debouncing listener.
    ivAddressListView.setOnClickListener(null);
    ivAddressListView = null;
    rlCommuniqueView.setOnClickListener(null);
    rlCommuniqueView = null;
    rlSystemView.setOnClickListener(null);
    rlSystemView = null;
  }
}
