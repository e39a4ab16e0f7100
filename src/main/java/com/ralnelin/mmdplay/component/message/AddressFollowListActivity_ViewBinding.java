/*
 * Connects AddressFollowListActivity's csvSearch and recyclerView fields to views under a given
 * root. unbind releases them by nulling both fields and the target.
 */
package com.ralnelin.mmdplay.component.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonSearchView;

public class AddressFollowListActivity_ViewBinding implements Unbinder {
    private AddressFollowListActivity target;

    @UiThread
    public AddressFollowListActivity_ViewBinding(AddressFollowListActivity target, View source) {
        this.target = target;

        // Fails with an exception naming 'csvSearch' if the id is absent or the view is not a
        // CommonSearchView.
        target.csvSearch = Utils
                .findRequiredViewAsType(source, R.id.csv_search, "field 'csvSearch'",
                        CommonSearchView.class);
        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                        RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressFollowListActivity target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.csvSearch = null;
            target.recyclerView = null;
        }
    }
}
