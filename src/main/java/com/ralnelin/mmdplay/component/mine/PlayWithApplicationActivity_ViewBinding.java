/*
 * Connects PlayWithApplicationActivity to its inflated layout: the constructor looks up the level
 * text and the skill grid into the activity's fields and sends the grid's item clicks and the two
 * rows' clicks to the activity's handler methods. Each view that gets a listener is kept in a
 * field so that unbind can detach it later. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.NoScrollGridView;

public class PlayWithApplicationActivity_ViewBinding implements Unbinder {
  private PlayWithApplicationActivity target;

  // Views holding listeners, released in unbind()
  private View viewNsgSkillTypeApply;

  private View viewRlPayLevel;

  private View viewRlPrice;

  @UiThread
  public PlayWithApplicationActivity_ViewBinding(final PlayWithApplicationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The message names both the field and the handler, so a missing id reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.nsg_skill_type_apply, "field 'nsgSkillTypeApply' and method 'onNsgSkillTypeApplyClicked'");
    target.nsgSkillTypeApply = Utils.castView(view, R.id.nsg_skill_type_apply, "field 'nsgSkillTypeApply'", NoScrollGridView.class);
    viewNsgSkillTypeApply = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onNsgSkillTypeApplyClicked(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_level, "method 'onRlPayLevelClicked'");
    viewRlPayLevel = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap opens the
    // next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlPayLevelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'onRlPriceClicked'");
    viewRlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlPriceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayWithApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails the null check above.
    this.target = null;

    target.tvLevel = null;
    target.nsgSkillTypeApply = null;

    ((AdapterView<?>) viewNsgSkillTypeApply).setOnItemClickListener(null);
    viewNsgSkillTypeApply = null;
    viewRlPayLevel.setOnClickListener(null);
    viewRlPayLevel = null;
    viewRlPrice.setOnClickListener(null);
    viewRlPrice = null;
  }
}
