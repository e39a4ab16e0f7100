/*
 * Connects a UserDetailActivity to the views of its layout and routes view clicks to its handler
 * methods. The constructor looks up each view by id under source and stores it in a target field,
 * casting it to the field's type. For each clickable view it also keeps a private reference here
 * and sets a DebouncingOnClickListener that calls the matching target method. unbind undoes both:
 * it nulls the target's view fields and removes every listener it set. It may run only once per
 * binding; a second call throws.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.UserTagsView;
import com.zhouwei.mzbanner.MZBannerView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value means the bindings have
   * already been cleared.
   */
  private UserDetailActivity target;

  /**
   * References to the clicked views, kept only so unbind can remove their listeners; some of them,
   * such as finishView, have no matching field on the target.
   */
  private View isFollowView;
  private View protectView;
  private View noProtectView;
  private View voiceView;
  private View skillUnfoldView;
  private View chatView;
  private View addOrderView;
  private View giftView;
  private View finishView;
  private View menuView;
  private View snsEnterView;
  private View snsEnterTextView;
  private View intimacyEnterView;
  private View intimacyEnterTextView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class; the quoted description names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MZBannerView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    View view;
    // The lookup and the cast are split because this one view both fills a field and gets a
    // listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_is_follow, "field 'tvIsFollow' and method 'onFollowClick'");
    target.tvIsFollow = Utils.castView(view, R.id.tv_is_follow, "field 'tvIsFollow'", TextView.class);
    isFollowView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onFollowClick();
      }
    });
    target.tvMmdId = Utils.findRequiredViewAsType(source, R.id.tv_mmd_id, "field 'tvMmdId'", TextView.class);
    target.userTagsView = Utils.findRequiredViewAsType(source, R.id.user_tags_view, "field 'userTagsView'", UserTagsView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvUserLastTime = Utils.findRequiredViewAsType(source, R.id.tv_user_last_time, "field 'tvUserLastTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_protect, "field 'rlProtect' and method 'onRlProtectClicked'");
    target.rlProtect = Utils.castView(view, R.id.rl_protect, "field 'rlProtect'", RelativeLayout.class);
    protectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlProtectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_protect, "field 'ivNoProtect' and method 'onIvNoProtectClicked'");
    target.ivNoProtect = Utils.castView(view, R.id.iv_no_protect, "field 'ivNoProtect'", ImageView.class);
    noProtectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvNoProtectClicked();
      }
    });
    target.civProtect = Utils.findRequiredViewAsType(source, R.id.civ_protect, "field 'civProtect'", CircleImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.pbVoice = Utils.findRequiredViewAsType(source, R.id.pb_voice, "field 'pbVoice'", ProgressBar.class);
    target.tvVoicePlay = Utils.findRequiredViewAsType(source, R.id.tv_voice_play, "field 'tvVoicePlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onPlayVoiceClicked'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayVoiceClicked();
      }
    });
    // viewVoice is kept as a plain View, so no cast is needed.
    target.viewVoice = Utils.findRequiredView(source, R.id.view_voice, "field 'viewVoice'");
    target.rvUserSkill = Utils.findRequiredViewAsType(source, R.id.rv_user_skill, "field 'rvUserSkill'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_skill_unfold, "field 'tvSkillUnfold' and method 'onViewClicked'");
    target.tvSkillUnfold = Utils.castView(view, R.id.tv_skill_unfold, "field 'tvSkillUnfold'", TextView.class);
    skillUnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The skill-unfold text routes to the generically named onViewClicked.
        target.onViewClicked();
      }
    });
    target.rlPlaySkillList = Utils.findRequiredViewAsType(source, R.id.rl_play_skill_list, "field 'rlPlaySkillList'", LinearLayout.class);
    target.rvSnsArticle = Utils.findRequiredViewAsType(source, R.id.rv_sns_article, "field 'rvSnsArticle'", RecyclerView.class);
    target.rlSnsArticleList = Utils.findRequiredViewAsType(source, R.id.rl_sns_article_list, "field 'rlSnsArticleList'", LinearLayout.class);
    target.rvUserIntimacy = Utils.findRequiredViewAsType(source, R.id.rv_user_intimacy, "field 'rvUserIntimacy'", RecyclerView.class);
    target.rlUserIntimacyList = Utils.findRequiredViewAsType(source, R.id.rl_user_intimacy_list, "field 'rlUserIntimacyList'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chat, "field 'rlChat' and method 'onRlChatClicked'");
    target.rlChat = Utils.castView(view, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_order, "field 'rlAddOrder' and method 'onRlAddOrderClicked'");
    target.rlAddOrder = Utils.castView(view, R.id.rl_add_order, "field 'rlAddOrder'", RelativeLayout.class);
    addOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlAddOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "field 'rlGift' and method 'onRlGiftClicked'");
    target.rlGift = Utils.castView(view, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlGiftClicked();
      }
    });
    // The finish button gets a click handler but no field on the target, so only finishView holds
    // it.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onFinishClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick();
      }
    });
    // The menu button is likewise bound for its click alone.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onMenuClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    // The SNS entry icon and the SNS entry text below both call onSnsMoreClicked and pass it the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.iv_sns_article_enter, "method 'onSnsMoreClicked'");
    snsEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the handlers above, this one receives the view that was clicked.
        target.onSnsMoreClicked(v);
      }
    });
    // This is the second view wired to onSnsMoreClicked, so it needs its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sns_article_enter, "method 'onSnsMoreClicked'");
    snsEnterTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSnsMoreClicked(v);
      }
    });
    // The intimacy entry icon and text both route to onIntimacyMoreClicked in the same way as the
    // SNS pair.
    view = Utils.findRequiredView(source, R.id.iv_user_intimacy_enter, "method 'onIntimacyMoreClicked'");
    intimacyEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntimacyMoreClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_intimacy_enter, "method 'onIntimacyMoreClicked'");
    intimacyEnterTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntimacyMoreClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the already
    // nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so any later call hits the guard above.
    this.target = null;

    // Dropping these fields lets the activity release its views once unbinding is done.
    target.llRoot = null;
    target.bannerView = null;
    target.tvNickname = null;
    target.tvIsFollow = null;
    target.tvMmdId = null;
    target.userTagsView = null;
    target.tvDescription = null;
    target.tvUserLastTime = null;
    target.rlProtect = null;
    target.ivNoProtect = null;
    target.civProtect = null;
    target.tvCity = null;
    target.pbVoice = null;
    target.tvVoicePlay = null;
    target.rlVoice = null;
    target.viewVoice = null;
    target.rvUserSkill = null;
    target.tvSkillUnfold = null;
    target.rlPlaySkillList = null;
    target.rvSnsArticle = null;
    target.rlSnsArticleList = null;
    target.rvUserIntimacy = null;
    target.rlUserIntimacyList = null;
    target.viewLine = null;
    target.llButtons = null;
    target.rlChat = null;
    target.rlAddOrder = null;
    target.rlGift = null;

    // Removing each listener breaks the link from the view to the captured activity; the reference
    // is then nulled so this binding no longer holds the view.
    isFollowView.setOnClickListener(null);
    isFollowView = null;
    protectView.setOnClickListener(null);
    protectView = null;
    noProtectView.setOnClickListener(null);
    noProtectView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    skillUnfoldView.setOnClickListener(null);
    skillUnfoldView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    addOrderView.setOnClickListener(null);
    addOrderView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    // finishView, menuView and the four entry views have no target fields, so this is the only
    // cleanup they get.
    finishView.setOnClickListener(null);
    finishView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    snsEnterView.setOnClickListener(null);
    snsEnterView = null;
    snsEnterTextView.setOnClickListener(null);
    snsEnterTextView = null;
    intimacyEnterView.setOnClickListener(null);
    intimacyEnterView = null;
    intimacyEnterTextView.setOnClickListener(null);
    intimacyEnterTextView = null;
  }
}
