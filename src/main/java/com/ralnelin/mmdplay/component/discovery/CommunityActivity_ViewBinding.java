/*
 * Looks up the activity's TrackIndicatorView and ViewPager by id when bound, and fails with a
 * message naming the field if either is missing or has another type. unbind nulls both fields and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

public class CommunityActivity_ViewBinding implements Unbinder {
    private CommunityActivity target;

    @UiThread
    public CommunityActivity_ViewBinding(CommunityActivity target, View source) {
        this.target = target;

        target.trackView = Utils.findRequiredViewAsType(source, R.id.trackView, "field 'trackView'", TrackIndicatorView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trackView = null;
        target.viewpager = null;
    }
}
