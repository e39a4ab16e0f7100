/*
 * Binds the activity's recyclerView field to the R.id.recycler_view view inside source when
 * constructed, and clears it again in unbind. The required-view lookup throws if the id is absent
 * or the view has a different type.
 */
package com.ralnelin.mmdplay.component.publish;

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
    public ChoosePlayTypeActivity_ViewBinding(ChoosePlayTypeActivity target, View source) {

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePlayTypeActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
