/*
 * ButterKnife binding for MallCenterActivity. Only the goods grid is looked up and stored in the
 * activity, and unbind clears it again.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class MallCenterActivity_ViewBinding implements Unbinder {
    private MallCenterActivity target;

    /**
     * Throws if the view has no recycler_view or it is not a RecyclerView.
     */
    @UiThread
    public MallCenterActivity_ViewBinding(MallCenterActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallCenterActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
        }
    }
}
