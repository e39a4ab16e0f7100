/*
 * Connects DiscoveryFragment to its layout. The constructor looks up the avatar strip, the topic
 * text and the badge view by id and stores them in the fragment's fields. It then attaches click
 * listeners to the bell and the six entry views, each forwarding to the matching fragment handler.
 * Each clickable view is also kept in a field here so that unbind can detach its listener. unbind
 * may run once; a second call throws because target is already null.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.FlowLayout;

public class DiscoveryFragment_ViewBinding implements Unbinder {
	private DiscoveryFragment target;
	
	/**
	 * These are held only so unbind can remove their listeners, since the fragment keeps no fields
	 * for these views.
	 */
	private View ivRingView;
	private View rlRoot1View;
	private View rlRoot2View;
	private View rlRoot3View;
	private View rlRoot4View;
	private View rlRoot5View;
	private View rlRoot6View;
	
	@UiThread
	public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
		this.target = target;
		
		View view;
		// findRequiredView and findRequiredViewAsType throw if the id is absent from the layout or
		// the view has a different type, so a layout missing any of these ids fails at bind time
		// rather than on first use.
		target.flImages = Utils.findRequiredViewAsType(source, R.id.fl_images, "field 'flImages'", FlowLayout.class);
		target.tv_root_4 = Utils.findRequiredViewAsType(source, R.id.tv_root_4, "field 'tv_root_4'", TextView.class);
		target.view_discovery_num = Utils.findRequiredView(source, R.id.view_discovery_num, "field 'view_discovery_num'");
		view = Utils.findRequiredView(source, R.id.iv_ring, "method 'onIvRingClicked'");
		ivRingView = view;
		// DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
		// it after the previous click, so a double tap does not open the same screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onIvRingClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_root_1, "method 'onRlRoot1Clicked'");
		rlRoot1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlRoot1Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_root_2, "method 'onRlRoot2Clicked'");
		rlRoot2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlRoot2Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_root_3, "method 'onRlRoot3Clicked'");
		rlRoot3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlRoot3Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_root_4, "method 'onRlRoot4Clicked'");
		rlRoot4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlRoot4Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_root_5, "method 'onRlRoot5Clicked'");
		rlRoot5View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlRoot5Clicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_root_6, "method 'onRlRoot6Clicked'");
		rlRoot6View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRlRoot6Clicked();
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		DiscoveryFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so a second call hits the check above.
		this.target = null;
		
		target.flImages = null;
		target.tv_root_4 = null;
		target.view_discovery_num = null;
		
        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        ivRingView.setOnClickListener(null);
        ivRingView = null;
		rlRoot1View.setOnClickListener(null);
		rlRoot1View = null;
		rlRoot2View.setOnClickListener(null);
		rlRoot2View = null;
		rlRoot3View.setOnClickListener(null);
		rlRoot3View = null;
		rlRoot4View.setOnClickListener(null);
		rlRoot4View = null;
		rlRoot5View.setOnClickListener(null);
		rlRoot5View = null;
		rlRoot6View.setOnClickListener(null);
		rlRoot6View = null;
	}
}
