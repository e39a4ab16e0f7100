/*
 * Connects RankListActivity to its layout: the constructor looks up each required view by id in
 * the source view, assigns it to the activity's fields, and gives the three tab labels click
 * listeners that forward to the activity's tab handlers. unbind reverses this by clearing every
 * field and removing those listeners, so the activity and its views stop holding references to
 * each other.
 */
package com.ralnelin.mmdplay.component.discovery;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these three views.
   */
  private View bonusRankView;
  private View rechargeRankView;
  private View snsRankView;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView put the field name in their error when an id is missing or has
    // the wrong type, so a layout change fails here at bind time instead of later.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_bonus_rank, "field 'tvBonusRank' and method 'onTvBonusRankClicked'");
    target.tvBonusRank = Utils.castView(view, R.id.tv_bonus_rank, "field 'tvBonusRank'", TextView.class);
    bonusRankView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvBonusRankClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_rank, "field 'tvRechargeRank' and method 'onTvRechargeRankClicked'");
    target.tvRechargeRank = Utils.castView(view, R.id.tv_recharge_rank, "field 'tvRechargeRank'", TextView.class);
    rechargeRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRechargeRankClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sns_rank, "field 'tvSnsRank' and method 'onTvSnsRankClicked'");
    target.tvSnsRank = Utils.castView(view, R.id.tv_sns_rank, "field 'tvSnsRank'", TextView.class);
    snsRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSnsRankClicked();
      }
    });
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    target.rlMyRank = Utils.findRequiredViewAsType(source, R.id.rl_my_rank, "field 'rlMyRank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvBonusRank = null;
    target.tvRechargeRank = null;
    target.tvSnsRank = null;
    target.civHeader = null;
    target.tvNickname = null;
    target.tvMyRank = null;
    target.rlMyRank = null;

    // Removing the listeners drops the anonymous classes' references back to the activity.
    bonusRankView.setOnClickListener(null);
    bonusRankView = null;
    rechargeRankView.setOnClickListener(null);
    rechargeRankView = null;
    snsRankView.setOnClickListener(null);
    snsRankView = null;
  }
}
