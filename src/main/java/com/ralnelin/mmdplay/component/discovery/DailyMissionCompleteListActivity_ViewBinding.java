/*
 * Attaches the activity's RecyclerView field to the view with id recycler_view and clears it again
 * on unbind, which may run only once.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class DailyMissionCompleteListActivity_ViewBinding implements Unbinder {
	private DailyMissionCompleteListActivity target;
	
	@UiThread
	public DailyMissionCompleteListActivity_ViewBinding(DailyMissionCompleteListActivity target, View view) {
		this.target = target;
		
		// This throws if the layout lacks recycler_view or that view is not a RecyclerView, so a
		// bad layout fails at bind time.
		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		DailyMissionCompleteListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared first, so a second unbind hits the check above.
		this.target = null;
		
		target.recyclerView = null;
	}
}
