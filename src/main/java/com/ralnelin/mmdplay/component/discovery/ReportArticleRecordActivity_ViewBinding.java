/*
 * Binds ReportArticleRecordActivity to its layout. The constructor fills the nickname, reason-grid
 * and description fields and routes debounced clicks on the report button to onViewClicked. unbind
 * clears those fields and the listener, and throws if it is called a second time.
 */
package com.ralnelin.mmdplay.component.discovery;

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

public class ReportArticleRecordActivity_ViewBinding implements Unbinder {
    private ReportArticleRecordActivity target;

    /**
     * The activity has no field for the button, so this is the only reference unbind can use to
     * remove its listener.
     */
    private View reportButton;

    @UiThread
    public ReportArticleRecordActivity_ViewBinding(final ReportArticleRecordActivity target, View source) {
        this.target = target;

        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.rvReportTitle = Utils.findRequiredViewAsType(source, R.id.rv_report_title, "field 'rvReportTitle'", RecyclerView.class);
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);

        // Required lookup: binding fails here if the layout has no btn_report.
        View view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
        reportButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        ReportArticleRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so a repeated unbind hits the check above.
        this.target = null;

        target.tvNickname = null;
        target.rvReportTitle = null;
        target.etDetail = null;


        reportButton.setOnClickListener(null);
        reportButton = null;
    }
}
