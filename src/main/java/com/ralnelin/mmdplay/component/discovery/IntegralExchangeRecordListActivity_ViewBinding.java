/*
 * ButterKnife binding for IntegralExchangeRecordListActivity. The constructor looks up the list
 * and the refresh layout in the inflated view and stores them in the activity's fields, and unbind
 * clears those fields again.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class IntegralExchangeRecordListActivity_ViewBinding implements Unbinder {
    private IntegralExchangeRecordListActivity target;

    @UiThread
    public IntegralExchangeRecordListActivity_ViewBinding(IntegralExchangeRecordListActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralExchangeRecordListActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.swipeRefreshLayout = null;
        }
    }
}
