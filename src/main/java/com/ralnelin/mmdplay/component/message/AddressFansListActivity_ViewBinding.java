/*
 * Connects AddressFansListActivity's recyclerView and swipeRefreshLayout fields to views under a
 * given root, and clears them again. The constructor looks each view up by id. unbind nulls both
 * fields and the target, so the activity's views are no longer held.
 */
package com.ralnelin.mmdplay.component.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class AddressFansListActivity_ViewBinding implements Unbinder {
    private AddressFansListActivity target;

    @UiThread
    public AddressFansListActivity_ViewBinding(AddressFansListActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of the wrong type, and the quoted field name
        // is used in that error.
        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                        RecyclerView.class);
        target.swipeRefreshLayout = Utils
                .findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'",
                        SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressFansListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.swipeRefreshLayout = null;
        }
    }
}
