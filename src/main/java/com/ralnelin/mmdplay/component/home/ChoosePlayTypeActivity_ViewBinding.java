/*
 * Wires ChoosePlayTypeActivity's recyclerView field to the view with id recycler_view when bound
 * and sets it back to null on unbind. Binding fails if the layout has no such view, and unbinding
 * twice throws because the first call clears target.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class ChoosePlayTypeActivity_ViewBinding implements Unbinder {

    private ChoosePlayTypeActivity target;

    @UiThread
    public ChoosePlayTypeActivity_ViewBinding(ChoosePlayTypeActivity target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChoosePlayTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
