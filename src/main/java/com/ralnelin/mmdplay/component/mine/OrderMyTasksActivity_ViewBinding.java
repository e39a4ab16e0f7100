/*
 * Connects the activity's recyclerView and swipeRefreshLayout fields to their views and clears
 * both again on unbind. The constructor must run before either field is used, and unbind can
 * succeed only once.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class OrderMyTasksActivity_ViewBinding implements Unbinder {
    private OrderMyTasksActivity target;

    @UiThread
    public OrderMyTasksActivity_ViewBinding(OrderMyTasksActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Fails with the quoted field name if the view is missing or is not a SwipeRefreshLayout.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMyTasksActivity target = this.target;
        // A second unbind call finds target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        // Both fields are nulled so the activity no longer refers to the views.
        target.swipeRefreshLayout = null;
    }
}
