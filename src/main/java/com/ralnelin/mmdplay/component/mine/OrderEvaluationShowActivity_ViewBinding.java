/*
 * Binds the evaluation display screen's six views into the activity's fields and clears them again
 * on unbind. The constructor looks up each required view by id and checks its type. The screen has
 * no click bindings, so unbind only has to reject a second call and set the fields to null.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.RatingBarView;

/**
 * 查看评论
 */
public class OrderEvaluationShowActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind so that a repeated call can be detected.
     */
    private OrderEvaluationShowActivity target;

    @UiThread
    public OrderEvaluationShowActivity_ViewBinding(OrderEvaluationShowActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description if the id is missing or the view has
        // another type.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.rbvScore = Utils.findRequiredViewAsType(source, R.id.rbv_score, "field 'rbvScore'", RatingBarView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvEvaluationTime = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_time, "field 'tvEvaluationTime'", TextView.class);
        target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderEvaluationShowActivity target = this.target;
        // The first unbind clears the target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any code that still touches them will
        // fail.
        target.tvScore = null;
        target.rbvScore = null;
        target.tvDescription = null;
        target.tvEvaluationTime = null;
        target.tv_tag_name = null;
        target.rvImage = null;
    }
}
