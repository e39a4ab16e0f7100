/*
 * Binds the evaluation edit screen's views into the activity's fields and routes the anonymous
 * toggle and submit button to their handlers. The constructor looks up each required view, checks
 * its type and assigns it. For the two clickable views it also keeps the view and attaches a
 * debouncing listener. unbind, allowed only once, clears the activity's fields and detaches both
 * listeners.
 */
package com.ralnelin.mmdplay.component.mine;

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
import com.ralnelin.mmdplay.widget.RatingBarView;

public class OrderEvaluationEditActivity_ViewBinding implements Unbinder {
    private OrderEvaluationEditActivity target;

    /**
     * Kept so unbind can remove the listeners; the text view is also stored in the activity, but
     * the submit button is not.
     */
    private View anonymousView;
    private View applyView;

    @UiThread
    public OrderEvaluationEditActivity_ViewBinding(final OrderEvaluationEditActivity target, View source) {
        this.target = target;

        View view;
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.rbvScore = Utils.findRequiredViewAsType(source, R.id.rbv_score, "field 'rbvScore'", RatingBarView.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvTags'", RecyclerView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        // One lookup serves both the field and the click handler, and the description names both
        // so that a missing view reports either use.
        view = Utils.findRequiredView(source, R.id.tv_anonymous, "field 'tvAnonymous' and method 'onAnonymousClick'");
        // castView fails with the description if the view found is not a TextView.
        target.tvAnonymous = Utils.castView(view, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
        anonymousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnonymousClick();
            }
        });
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first, so its fields can still be cleared after the
        // binding's own reference is set to null.
        OrderEvaluationEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's view fields are null, so any late callback that uses them
        // would fail.
        target.tvScore = null;
        target.rbvScore = null;
        target.rvTags = null;
        target.etDescription = null;
        target.tvAnonymous = null;
        target.rvImage = null;

        // Removing the listeners stops the views from keeping the listeners, which hold the
        // activity.
        anonymousView.setOnClickListener(null);
        anonymousView = null;
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
