/*
 * Connects the layout of AddOrderActivity to its fields and click handlers. The constructor takes
 * the activity and the root view, looks up each id, assigns the typed view into the matching
 * field, and attaches listeners that forward clicks to the activity's handler methods. unbind
 * reverses all of this exactly once: it clears the fields, detaches the listeners and drops the
 * activity reference.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;
import com.ralnelin.mmdplay.widget.CommonTextItem4;

public class AddOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private AddOrderActivity target;

    /**
     * Views that carry listeners are kept here so unbind can detach them after the fields are
     * nulled.
     */
    private View cetChooseSkillView;
    private View cetChooseTimeView;
    private View tvGiftSubtractView;
    private View tvGiftAddView;
    private View submitView;

    @UiThread
    public AddOrderActivity_ViewBinding(AddOrderActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails immediately, and the quoted description names
        // the field in the error.
        target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast, instead
        // of being looked up twice.
        View cetChooseSkillTemp = Utils.findRequiredView(source, R.id.cet_choose_skill, "field 'cetChooseSkill' and method 'onCetChooseSkillClicked'");
        target.cetChooseSkill = Utils.castView(cetChooseSkillTemp, R.id.cet_choose_skill, "field 'cetChooseSkill'", CommonTextItem4.class);
        cetChooseSkillView = cetChooseSkillTemp;
        // Butter Knife's debouncing listener drops a click that arrives right after another one,
        // so a quick double tap does not open the skill picker twice.
        cetChooseSkillTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCetChooseSkillClicked();
            }
        });
        View cetChooseTimeTemp = Utils.findRequiredView(source, R.id.cet_choose_time, "field 'cetChooseTime' and method 'onCetChooseTimeClicked'");
        target.cetChooseTime = Utils.castView(cetChooseTimeTemp, R.id.cet_choose_time, "field 'cetChooseTime'", CommonTextItem4.class);
        cetChooseTimeView = cetChooseTimeTemp;
        cetChooseTimeTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCetChooseTimeClicked();
            }
        });
        View tvGiftSubtractTemp = Utils.findRequiredView(source, R.id.tv_gift_subtract, "field 'tvGiftSubtract' and method 'onTvGiftSubtractClicked'");
        target.tvGiftSubtract = Utils.castView(tvGiftSubtractTemp, R.id.tv_gift_subtract, "field 'tvGiftSubtract'", TextView.class);
        tvGiftSubtractView = tvGiftSubtractTemp;
        tvGiftSubtractTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvGiftSubtractClicked();
            }
        });
        target.tvGiftNumber = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'tvGiftNumber'", TextView.class);
        View tvGiftAddTemp = Utils.findRequiredView(source, R.id.tv_gift_add, "field 'tvGiftAdd' and method 'onTvGiftAddClicked'");
        target.tvGiftAdd = Utils.castView(tvGiftAddTemp, R.id.tv_gift_add, "field 'tvGiftAdd'", TextView.class);
        tvGiftAddView = tvGiftAddTemp;
        tvGiftAddTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvGiftAddClicked();
            }
        });
        target.cetUnitPrice = Utils.findRequiredViewAsType(source, R.id.cet_unit_price, "field 'cetUnitPrice'", CommonTextItem4.class);
        target.cetAllPrice = Utils.findRequiredViewAsType(source, R.id.cet_all_price, "field 'cetAllPrice'", CommonTextItem4.class);
        target.etMoreInfo = Utils.findRequiredViewAsType(source, R.id.et_more_info, "field 'etMoreInfo'", EditText.class);

        // The submit button has no field in the activity; only its view is kept, so its listener
        // can be removed later.
        View submit = Utils.findRequiredView(source, R.id.btn_add_order, "method 'onBtnAddOrderClicked'");
        submitView = submit;
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnAddOrderClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrderActivity target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.civHeader = null;
        target.tvNickname = null;
        target.cetChooseSkill = null;
        target.cetChooseTime = null;
        target.tvGiftSubtract = null;
        target.tvGiftNumber = null;
        target.tvGiftAdd = null;
        target.cetUnitPrice = null;
        target.cetAllPrice = null;
        target.etMoreInfo = null;

        // The anonymous listeners capture target, so they are detached to release the activity.
        cetChooseSkillView.setOnClickListener(null);
        cetChooseSkillView = null;
        cetChooseTimeView.setOnClickListener(null);
        cetChooseTimeView = null;
        tvGiftSubtractView.setOnClickListener(null);
        tvGiftSubtractView = null;
        tvGiftAddView.setOnClickListener(null);
        tvGiftAddView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
