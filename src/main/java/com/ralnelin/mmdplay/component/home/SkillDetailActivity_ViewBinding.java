/*
 * Looks up each widget of the skill detail screen inside a source view, stores it in the matching
 * field of the activity, and wires four clickable views to the activity's handler methods; unbind
 * undoes all of it. The activity's fields are only usable after the constructor has run. unbind
 * may be called once: it clears target, so a second call throws. The four clickable views are also
 * held in this object's own fields, so unbind can still detach their listeners after the
 * activity's fields have been nulled.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SkillDetailActivity_ViewBinding implements Unbinder {
  private SkillDetailActivity target;

  /**
   * Holds the same view as target.btn_go_all_evaluation, so unbind can remove its click listener
   * without going through target; the three fields below do the same for their views.
   */
  private View goAllEvaluationView;

  private View chatView;

  private View addOrderView;

  private View giftView;

  @UiThread
  public SkillDetailActivity_ViewBinding(final SkillDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from source
    // or the view is not of the given class, so a layout mismatch fails when the screen is bound
    // rather than on first use.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MZBannerView.class);
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
    target.tvSkillLevelName = Utils.findRequiredViewAsType(source, R.id.tv_skill_level_name, "field 'tvSkillLevelName'", TextView.class);
    target.tvSkillPrice = Utils.findRequiredViewAsType(source, R.id.tv_skill_price, "field 'tvSkillPrice'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvSkillContent = Utils.findRequiredViewAsType(source, R.id.tv_skill_content, "field 'tvSkillContent'", TextView.class);
    target.tvEvaluationSize = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_size, "field 'tvEvaluationSize'", TextView.class);
    target.tvEvaluationScore = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_score, "field 'tvEvaluationScore'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", TagFlowLayout.class);
    target.rvEvaluations = Utils.findRequiredViewAsType(source, R.id.rv_evaluations, "field 'rvEvaluations'", RecyclerView.class);
    View view;
    // Looked up as a plain View first so one reference can be cast into the field and also receive
    // the listener; the message names both field and method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_go_all_evaluation, "field 'btn_go_all_evaluation' and method 'onGoAllEvaluationClicked'");
    target.btn_go_all_evaluation = Utils.castView(view, R.id.btn_go_all_evaluation, "field 'btn_go_all_evaluation'", TextView.class);
    goAllEvaluationView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // deferred re-enable has run, so a quick double tap calls onGoAllEvaluationClicked once; the
    // other three listeners behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoAllEvaluationClicked();
      }
    });
    // Bound as a plain View with no type check, so any widget carrying this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chat, "field 'rlChat' and method 'onRlChatClicked'");
    target.rlChat = Utils.castView(view, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_order, "field 'rlAddOrder' and method 'onRlAddOrderClicked'");
    target.rlAddOrder = Utils.castView(view, R.id.rl_add_order, "field 'rlAddOrder'", RelativeLayout.class);
    addOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAddOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "field 'rlGift' and method 'onRlGiftClicked'");
    target.rlGift = Utils.castView(view, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlGiftClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree, so no widget is used
    // after unbinding.
    target.llRoot = null;
    target.bannerView = null;
    target.tvSkillName = null;
    target.tvSkillLevelName = null;
    target.tvSkillPrice = null;
    target.tvOrderCount = null;
    target.tvSkillContent = null;
    target.tvEvaluationSize = null;
    target.tvEvaluationScore = null;
    target.rvTags = null;
    target.rvEvaluations = null;
    target.btn_go_all_evaluation = null;
    target.viewLine = null;
    target.llButtons = null;
    target.rlChat = null;
    target.rlAddOrder = null;
    target.rlGift = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable.
    goAllEvaluationView.setOnClickListener(null);
    goAllEvaluationView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    addOrderView.setOnClickListener(null);
    addOrderView = null;
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
