/*
 * Connects a detail screen's layout to the activity. The constructor looks up each view by id,
 * stores it in the matching field and attaches debounced click listeners that call the activity's
 * handlers. Views that carry a click handler are also kept in this object, so that unbind can
 * remove their listeners. unbind may run only once: afterwards the activity's view fields are
 * null, and calling it again throws IllegalStateException.
 */
package com.ralnelin.mmdplay.component.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.ralnelin.mmdplay.widget.MentionEditText;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.ralnelin.mmdplay.widget.indicator.TrackIndicatorView;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
    private CommunityDetailActivity target;

    /**
     * Views holding the listeners set below. Each anonymous listener refers to target, so unbind
     * clears them to drop that reference from the views.
     */
    private View civHeaderView;
    private View civProtectView;
    private View rlPlayRecordView;
    private View ivLikeView;
    private View rlRootView;
    private View llRootView;
    private View tvCommentView;

    @UiThread
    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target, View source) {
        this.target = target;

        target.rl_base_root = Utils.findRequiredViewAsType(source, R.id.rl_base_root, "field 'rl_base_root'", RelativeLayout.class);
        View view;
        // Clickable views are found once as a plain View and then cast to the field type, so the
        // same instance receives both the field and the listener. The description string names the
        // field and the method in the error raised if civ_header is absent.
        view = Utils.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onCivHeaderClicked'");
        target.civHeader = Utils.castView(view, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
        civHeaderView = view;
        // The debouncing listener ignores repeat clicks that come before the main thread has moved
        // past this one, so a quick double tap runs onCivHeaderClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCivHeaderClicked();
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // civ_protect follows the same find, cast and listener steps and calls
        // onCivProtectClicked.
        view = Utils.findRequiredView(source, R.id.civ_protect, "field 'civProtect' and method 'onCivProtectClicked'");
        target.civProtect = Utils.castView(view, R.id.civ_protect, "field 'civProtect'", CircleImageView.class);
        civProtectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCivProtectClicked();
            }
        });
        target.rlProtect = Utils.findRequiredViewAsType(source, R.id.rl_protect, "field 'rlProtect'", RelativeLayout.class);
        target.ivShowRecommend = Utils.findRequiredViewAsType(source, R.id.iv_show_recommend, "field 'ivShowRecommend'", ImageView.class);
        target.userTagsView = Utils.findRequiredViewAsType(source, R.id.user_tags_view, "field 'userTagsView'", UserTagsView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.tvPlayRecordMinute = Utils.findRequiredViewAsType(source, R.id.tv_play_record_minute, "field 'tvPlayRecordMinute'", TextView.class);
        target.ivPlayRecord = Utils.findRequiredViewAsType(source, R.id.iv_play_record, "field 'ivPlayRecord'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_play_record, "field 'rlPlayRecord' and method 'onPlayRecordClick'");
        target.rlPlayRecord = Utils.castView(view, R.id.rl_play_record, "field 'rlPlayRecord'", RelativeLayout.class);
        rlPlayRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayRecordClick();
            }
        });
        // ivLike is bound both as a field and to a handler, while tvLike, ivMessage and tvMessage
        // after it are bound without listeners.
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onIvLikeClicked'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        ivLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvLikeClicked();
            }
        });
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        // The indicator, the pager and the comment input are plain field bindings with no click
        // handler.
        target.trackView = Utils.findRequiredViewAsType(source, R.id.trackView, "field 'trackView'", TrackIndicatorView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MentionEditText.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        // rl_root and ll_root have no field; both only call onHeaderRootClicked, so either area
        // triggers the same handler.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onHeaderRootClicked'");
        rlRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderRootClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onHeaderRootClicked'");
        llRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderRootClicked();
            }
        });
        // tv_comment is also bound only for its click, which goes to onCommentClicked.
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onCommentClicked'");
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and nulls the field before clearing, so a repeated unbind
        // fails fast rather than clearing twice.
        CommunityDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a view added there needs a
        // matching null in this list.
        target.rl_base_root = null;
        target.civHeader = null;
        target.tvNickname = null;
        target.ivLeft = null;
        target.civProtect = null;
        target.rlProtect = null;
        target.ivShowRecommend = null;
        target.userTagsView = null;
        target.tvDescription = null;
        target.rvImages = null;
        target.tvPlayRecordMinute = null;
        target.ivPlayRecord = null;
        target.rlPlayRecord = null;
        target.ivLike = null;
        target.tvLike = null;
        target.ivMessage = null;
        target.tvMessage = null;
        target.tvLastTime = null;
        target.trackView = null;
        target.viewpager = null;
        target.etComment = null;
        target.rlComment = null;

        // Listeners are removed before the stored views are dropped, and each of the seven
        // click-bound views set in the constructor is cleared here.
        civHeaderView.setOnClickListener(null);
        civHeaderView = null;
        civProtectView.setOnClickListener(null);
        civProtectView = null;
        rlPlayRecordView.setOnClickListener(null);
        rlPlayRecordView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
        rlRootView.setOnClickListener(null);
        rlRootView = null;
        llRootView.setOnClickListener(null);
        llRootView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
    }
}
