/*
 * Connects InviteRecordListActivity's two view fields to its layout and later releases them. The
 * constructor looks up both views in source by id and fails if either is missing or of the wrong
 * type. unbind nulls both fields and throws if it is called a second time.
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

public class InviteRecordListActivity_ViewBinding implements Unbinder {
    private InviteRecordListActivity target;

    @UiThread
    public InviteRecordListActivity_ViewBinding(InviteRecordListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRecordListActivity target = this.target;
        // target is cleared before the fields are, so this null check is what detects a repeated
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
