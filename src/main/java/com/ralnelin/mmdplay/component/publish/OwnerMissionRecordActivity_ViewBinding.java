/*
 * Binds the views of the mission record layout to fields of the target activity, attaches
 * debounced click handlers to four of them, and later undoes both. The constructor finds each view
 * by id inside source, checks its type, and stores it on target. The four clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners. unbind can succeed
 * only once after construction; a second call throws because target has already been cleared.
 */
package com.ralnelin.mmdplay.component.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.FlowLayout;

public class OwnerMissionRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and a null value marks the
   * bindings as cleared.
   */
  private OwnerMissionRecordActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the matching field on target is
   * cleared separately.
   */
  private View headerView;

  private View okButtonView;

  private View nextButtonView;

  private View cancelButtonView;

  @UiThread
  public OwnerMissionRecordActivity_ViewBinding(OwnerMissionRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, when the id is absent
    // from source; castView then checks the view is a CircleImageView. The assignment inside the
    // call keeps the raw View in view for the listener set just below.
    target.civHeader = Utils.castView(view = Utils.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onHeaderClick'"), R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    headerView = view;
    // The debouncing listener collapses rapid repeated taps into a single call of onHeaderClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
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
    // No cast is needed because the target field is a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.btnOk = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClicked'"), R.id.btn_ok, "field 'btnOk'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClicked();
      }
    });
    // The view is cast to LinearLayout, so binding fails if the layout holds another view type
    // under rl_controller.
    target.rlController = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rlController'", LinearLayout.class);
    target.rlNext = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_next, "field 'rlNext' and method 'onRlNextClicked'"), R.id.rl_next, "field 'rlNext'", RelativeLayout.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlNextClicked();
      }
    });
    // btn_cancel has no field on target; only its click handler is wired, so this reference exists
    // just for unbind.
    cancelButtonView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClicked'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerMissionRecordActivity target = this.target;
    // A second unbind fails fast here instead of reaching the listener views, which the first call
    // has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.rlController = null;
    target.rlNext = null;

    // Removing the listeners stops the anonymous handlers, each holding target, from keeping the
    // activity reachable through these views.
    headerView.setOnClickListener(null);
    headerView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
