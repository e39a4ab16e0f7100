/*
 * Connects ParticipantMissionRecordActivity's view fields and click handlers to the views in the
 * given source layout, using Butter Knife's Utils helpers. The constructor looks up each required
 * id, casts it to the field's type and stores it on the target. Three of those views also get
 * debounced click listeners that call onHeaderClick, onBtnOkClicked and onRlNextClicked. unbind
 * reverses this in a fixed order: it clears the target reference, nulls every bound field, and
 * removes the three listeners. A second unbind call fails.
 */
package com.ralnelin.mmdplay.component.publish;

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
import com.ralnelin.mmdplay.widget.FlowLayout;

public class ParticipantMissionRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the already-unbound flag.
     */
    private ParticipantMissionRecordActivity target;

    /**
     * Kept only so unbind can detach its click listener; it is the same view stored in
     * target.civHeader.
     */
    private View viewCivHeader;
    /**
     * Held so unbind can remove the listener that calls onBtnOkClicked.
     */
    private View viewBtnOk;
    /**
     * Held so unbind can remove the listener that calls onRlNextClicked.
     */
    private View viewRlNext;

    @UiThread
    public ParticipantMissionRecordActivity_ViewBinding(final ParticipantMissionRecordActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first so the same reference can be cast for the field and also
        // given a listener.
        view = Utils.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onHeaderClick'");
        target.civHeader = Utils.castView(view, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
        viewCivHeader = view;
        // Butter Knife's debounced listener ignores further taps until it re-enables itself on the
        // view's next posted message, so a fast double tap calls onHeaderClick once. The anonymous
        // class captures target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only the activity method is called; the tapped view is not passed on.
                target.onHeaderClick();
            }
        });
        // Field-only bindings are looked up and cast in one step and get no listener.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
        target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvReverseTime = Utils.findRequiredViewAsType(source, R.id.tv_reverse_time, "field 'tvReverseTime'", TextView.class);
        target.flImages = Utils.findRequiredViewAsType(source, R.id.fl_images, "field 'flImages'", FlowLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
        target.tvJoinStatus = Utils.findRequiredViewAsType(source, R.id.tv_join_status, "field 'tvJoinStatus'", TextView.class);
        target.tvListJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_list_join_count, "field 'tvListJoinCount'", TextView.class);
        target.rvJoinList = Utils.findRequiredViewAsType(source, R.id.rv_join_list, "field 'rvJoinList'", RecyclerView.class);
        // Bound as a plain View, so no cast type is checked.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The OK button is bound as a TextView, so the layout element must be a TextView or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        viewBtnOk = view;
        // Debounced so repeated taps within one main-thread cycle run onBtnOkClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_next, "field 'rlNext' and method 'onRlNextClicked'");
        // The cast fails if the rl_next element in the layout is not a RelativeLayout.
        target.rlNext = Utils.castView(view, R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
        viewRlNext = view;
        // The third and last listener the constructor attaches; unbind must detach all three.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlNextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParticipantMissionRecordActivity target = this.target;
        // Throws on a second call, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a failure later in this method still leaves the binding
        // marked as unbound.
        this.target = null;

        // Nulling each field keeps the activity from holding views after unbinding; its code must
        // not touch these fields afterwards.
        target.civHeader = null;
        target.tvNickname = null;
        target.tvVipLevel = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvPersonNumber = null;
        target.tvSkillName = null;
        target.tvDescription = null;
        target.tvReverseTime = null;
        target.flImages = null;
        target.ivImage = null;
        target.tvJoinCount = null;
        target.tvJoinStatus = null;
        target.tvListJoinCount = null;
        target.rvJoinList = null;
        target.viewLine = null;
        target.btnOk = null;
        target.rlNext = null;

        // The listeners capture the activity, so removing them stops the views from keeping it
        // reachable.
        viewCivHeader.setOnClickListener(null);
        viewCivHeader = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewRlNext.setOnClickListener(null);
        viewRlNext = null;
    }
}
