/*
 * Binds PublishActivity's fields and click handlers to views found in the given source layout,
 * using Butter Knife's Utils helpers. The constructor looks up every id as required, so a missing
 * one throws. It stores views of the right type on the target and attaches debounced listeners to
 * five views. Two of those views, the subtract and add controls, are bound only for their click
 * handlers and have no field. unbind clears the target, nulls the six fields and removes all five
 * listeners. Calling it a second time throws.
 */
package com.ralnelin.mmdplay.component.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonTextItem4;

public class PublishActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, which also uses it to detect a repeated
     * unbind.
     */
    private PublishActivity target;

    /**
     * Kept so unbind can remove the listener that calls onCetChooseSkillClicked.
     */
    private View viewCetChooseSkill;
    private View viewCetChooseTime;
    /**
     * Kept only to detach its listener later; the activity has no field for this view.
     */
    private View viewTvPersonSubtract;
    private View viewTvPersonAdd;
    /**
     * The publish button is bound only for its click handler, so this is the sole reference to it.
     */
    private View viewBtnPublish;

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cet_choose_skill, "field 'cetChooseSkill' and method 'onCetChooseSkillClicked'");
        // The cast requires the layout element to be a CommonTextItem4.
        target.cetChooseSkill = Utils.castView(view, R.id.cet_choose_skill, "field 'cetChooseSkill'", CommonTextItem4.class);
        viewCetChooseSkill = view;
        // Debounced, so a quick double tap starts the skill chooser once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCetChooseSkillClicked();
            }
        });
        // These views get no listener; the activity attaches the price watcher itself in initView.
        target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price, "field 'etUnitPrice'", EditText.class);
        target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cet_choose_time, "field 'cetChooseTime' and method 'onCetChooseTimeClicked'");
        target.cetChooseTime = Utils.castView(view, R.id.cet_choose_time, "field 'cetChooseTime'", CommonTextItem4.class);
        viewCetChooseTime = view;
        // Debouncing keeps a double tap from opening two time pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCetChooseTimeClicked();
            }
        });
        target.cetAllPrice = Utils.findRequiredViewAsType(source, R.id.cet_all_price, "field 'cetAllPrice'", CommonTextItem4.class);
        target.etMoreInfo = Utils.findRequiredViewAsType(source, R.id.et_more_info, "field 'etMoreInfo'", EditText.class);
        // Looked up only to attach a listener, so no cast is done and no activity field is set.
        view = Utils.findRequiredView(source, R.id.tv_person_subtract, "method 'onTvPersonSubtractClicked'");
        viewTvPersonSubtract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvPersonSubtractClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_add, "method 'onTvPersonAddClicked'");
        viewTvPersonAdd = view;
        // Debouncing means rapid taps may raise the count by one rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvPersonAddClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onBtnPublishClicked'");
        viewBtnPublish = view;
        // Debounced, so a double tap sends one publish request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPublishClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the binding counts as unbound even if a later step
        // fails.
        this.target = null;

        // After this the activity's view fields are null; later activity code must not use them.
        target.cetChooseSkill = null;
        target.etUnitPrice = null;
        target.tvPersonNumber = null;
        target.cetChooseTime = null;
        target.cetAllPrice = null;
        target.etMoreInfo = null;

        // Each listener captures the activity, so removing all five releases that reference from
        // the views.
        viewCetChooseSkill.setOnClickListener(null);
        viewCetChooseSkill = null;
        viewCetChooseTime.setOnClickListener(null);
        viewCetChooseTime = null;
        viewTvPersonSubtract.setOnClickListener(null);
        viewTvPersonSubtract = null;
        viewTvPersonAdd.setOnClickListener(null);
        viewTvPersonAdd = null;
        viewBtnPublish.setOnClickListener(null);
        viewBtnPublish = null;
    }
}
