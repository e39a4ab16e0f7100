/*
 * Assigns the activity's RecyclerView and SwipeRefreshLayout from the inflated layout and clears
 * them again on unbind. Each lookup fails with an error naming the field when its id is missing or
 * the view has another type. unbind drops the target reference first, so a second call throws
 * IllegalStateException instead of running twice.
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

public class ChooseTopicActivity_ViewBinding implements Unbinder {
    private ChooseTopicActivity target;

    @UiThread
    public ChooseTopicActivity_ViewBinding(ChooseTopicActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseTopicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
