/*
 * Sets OnlineCustomerServiceActivity.recyclerView to the view with id recycler_view in the given
 * root. If the view is absent or not a RecyclerView, it fails with a message naming the field.
 * unbind clears the field and nulls target, so calling it twice throws IllegalStateException.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class OnlineCustomerServiceActivity_ViewBinding implements Unbinder {
    private OnlineCustomerServiceActivity target;

    @UiThread
    public OnlineCustomerServiceActivity_ViewBinding(OnlineCustomerServiceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineCustomerServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
