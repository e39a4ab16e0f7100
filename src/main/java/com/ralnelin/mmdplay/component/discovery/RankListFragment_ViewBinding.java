/*
 * Connects a RankListFragment to its inflated view tree. The constructor looks up fourteen
 * required views by id and stores them in the fragment's fields. It also attaches debounced click
 * listeners to the three header containers, and each one calls the fragment's matching handler.
 * unbind reverses this once: it nulls the fragment's view fields and removes the listeners, so the
 * fragment no longer points at its views. A second call to unbind throws, because the first call
 * clears the target reference.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.UserTagsView;

public class RankListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the binding has already been
     * released.
     */
    private RankListFragment target;

    /**
     * The header containers are kept here so unbind can still detach their click listeners after
     * the fragment's own fields have been nulled.
     */
    private View headerView2;
    private View headerView1;
    private View headerView3;

    /**
     * Every lookup is a required find, so a layout missing any of these ids fails here instead of
     * leaving a null field. The description string names the field or method for the failure
     * message.
     */
    @UiThread
    public RankListFragment_ViewBinding(final RankListFragment target, View source) {
        this.target = target;

        View view;
        target.civHeader2 = Utils.findRequiredViewAsType(source, R.id.civ_header2, "field 'civHeader2'", CircleImageView.class);
        target.tvNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname2, "field 'tvNickname2'", TextView.class);
        target.userTagsView2 = Utils.findRequiredViewAsType(source, R.id.user_tags_view2, "field 'userTagsView2'", UserTagsView.class);
        // The header container is both a bound field and a click target. It is fetched once as a
        // plain View, cast for the field, and the uncast reference is kept for the listener.
        view = Utils.findRequiredView(source, R.id.rl_header_2, "field 'rlHeader2' and method 'onRlHeader2Clicked'");
        target.rlHeader2 = Utils.castView(view, R.id.rl_header_2, "field 'rlHeader2'", RelativeLayout.class);
        headerView2 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so a quick double tap calls onRlHeader2Clicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlHeader2Clicked();
            }
        });
        target.civHeader1 = Utils.findRequiredViewAsType(source, R.id.civ_header1, "field 'civHeader1'", CircleImageView.class);
        target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
        target.userTagsView1 = Utils.findRequiredViewAsType(source, R.id.user_tags_view1, "field 'userTagsView1'", UserTagsView.class);
        view = Utils.findRequiredView(source, R.id.rl_header_1, "field 'rlHeader1' and method 'onRlHeader1Clicked'");
        target.rlHeader1 = Utils.castView(view, R.id.rl_header_1, "field 'rlHeader1'", RelativeLayout.class);
        headerView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlHeader1Clicked();
            }
        });
        target.civHeader3 = Utils.findRequiredViewAsType(source, R.id.civ_header3, "field 'civHeader3'", CircleImageView.class);
        target.tvNickname3 = Utils.findRequiredViewAsType(source, R.id.tv_nickname3, "field 'tvNickname3'", TextView.class);
        target.userTagsView3 = Utils.findRequiredViewAsType(source, R.id.user_tags_view3, "field 'userTagsView3'", UserTagsView.class);
        view = Utils.findRequiredView(source, R.id.rl_header_3, "field 'rlHeader3' and method 'onRlHeader3Clicked'");
        target.rlHeader3 = Utils.castView(view, R.id.rl_header_3, "field 'rlHeader3'", RelativeLayout.class);
        headerView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlHeader3Clicked();
            }
        });
        // The list and the header background have no listeners, so unbind needs no extra reference
        // to them.
        target.rvRankList = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rvRankList'", RecyclerView.class);
        target.iv_header_bg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'iv_header_bg'", ImageView.class);
    }

    @Override
    @CallSuper public void unbind() {
        RankListFragment target = this.target;
        // Target is read and then cleared first, so a second unbind fails fast instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeader2 = null;
        target.tvNickname2 = null;
        target.userTagsView2 = null;
        target.rlHeader2 = null;
        target.civHeader1 = null;
        target.tvNickname1 = null;
        target.userTagsView1 = null;
        target.rlHeader1 = null;
        target.civHeader3 = null;
        target.tvNickname3 = null;
        target.userTagsView3 = null;
        target.rlHeader3 = null;
        target.rvRankList = null;
        target.iv_header_bg = null;

        // Listeners are removed through the saved header views, because the fragment's rlHeader
        // fields are already null at this point.
        headerView2.setOnClickListener(null);
        headerView2 = null;
        headerView1.setOnClickListener(null);
        headerView1 = null;
        headerView3.setOnClickListener(null);
        headerView3 = null;
    }
}
