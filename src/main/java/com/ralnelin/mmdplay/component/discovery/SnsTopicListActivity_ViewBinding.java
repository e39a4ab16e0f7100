/*
 * Binds SnsTopicListActivity's recyclerView and swipeRefreshLayout fields to the views with ids
 * recycler_view and swipeLayout inside source, and clears them again in unbind. If a view is
 * missing or has the wrong type, the constructor throws, and the quoted field text appears in the
 * message.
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

public class SnsTopicListActivity_ViewBinding implements Unbinder {
	private SnsTopicListActivity target;

	@UiThread
	public SnsTopicListActivity_ViewBinding(SnsTopicListActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SnsTopicListActivity target = this.target;
		// target is nulled just below, so a second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.swipeRefreshLayout = null;
	}
}
