/*
 * Connects the activity's recyclerView field to the view with R.id.recycler_view and clears it
 * again on unbind. The constructor must run before the field is used, and unbind can succeed only
 * once.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class OrderMyGiftActivity_ViewBinding implements Unbinder {
    private OrderMyGiftActivity target;

    @UiThread
    public OrderMyGiftActivity_ViewBinding(OrderMyGiftActivity target, View source) {
        this.target = target;

        // The quoted field name is used only to describe the failure if the view is missing or has
        // the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMyGiftActivity target = this.target;
        // target is nulled below, so a second unbind call ends up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
