/*
 * Butter Knife binding for CommunityNewFragment. The constructor finds the RecyclerView and
 * SwipeRefreshLayout in the inflated layout and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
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

public class CommunityNewFragment_ViewBinding implements Unbinder {
    private CommunityNewFragment target;

    @UiThread
    public CommunityNewFragment_ViewBinding(CommunityNewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityNewFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
