/*
 * Binds ReportUserRecordActivity to its layout with Butter Knife. It looks up four required views
 * by id into the activity's fields and wires the report button to onBtnReportClicked through a
 * debouncing listener. unbind clears those fields and the listener, and it may be called only
 * once.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class ReportUserRecordActivity_ViewBinding implements Unbinder {
  /**
   * A null value after unbind means the bindings are gone.
   */
  private ReportUserRecordActivity target;

  private View reportButtonView;

  @UiThread
  public ReportUserRecordActivity_ViewBinding(ReportUserRecordActivity target, View source) {
    this.target = target;

    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rvReportTitle = Utils.findRequiredViewAsType(source, R.id.rv_report_title, "field 'rvReportTitle'", RecyclerView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    View view;
    // Fails at bind time if the layout has no view with the btn_report id.
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onBtnReportClicked'");
    reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnReportClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportUserRecordActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.rvReportTitle = null;
    target.etDetail = null;
    target.rvImage = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
  }
}
