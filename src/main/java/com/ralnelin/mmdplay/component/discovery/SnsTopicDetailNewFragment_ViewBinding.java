/*
 * Generated binding: the constructor finds R.id.recycler_view in the given view and assigns it to
 * the fragment's recyclerView, failing if it is absent. unbind clears that field and forgets the
 * fragment.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class SnsTopicDetailNewFragment_ViewBinding implements Unbinder {
    private SnsTopicDetailNewFragment target;

    @UiThread
    public SnsTopicDetailNewFragment_ViewBinding(SnsTopicDetailNewFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SnsTopicDetailNewFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
