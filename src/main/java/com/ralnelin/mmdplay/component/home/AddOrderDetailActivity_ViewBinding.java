/*
 * Connects the layout of AddOrderDetailActivity to its fields and to its two click targets, the
 * coupon row and the submit button. The constructor looks up each required id, assigns the typed
 * view, and routes debounced clicks to onCtiCouponClicked and onBtnAddOrderClicked. unbind may run
 * only once: it nulls every field, detaches both listeners and drops the activity.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonTextItem4;

public class AddOrderDetailActivity_ViewBinding implements Unbinder {
    private AddOrderDetailActivity target;

    /**
     * Kept so unbind can remove the listeners; the coupon view also backs the ctiCoupon field.
     */
    private View couponView;
    private View submitView;

    @UiThread
    public AddOrderDetailActivity_ViewBinding(AddOrderDetailActivity target, View source) {
        this.target = target;

        target.ctiSkillName = Utils.findRequiredViewAsType(source, R.id.cti_skill_name, "field 'ctiSkillName'", CommonTextItem4.class);
        target.ctiReverseTime = Utils.findRequiredViewAsType(source, R.id.cti_reverse_time, "field 'ctiReverseTime'", CommonTextItem4.class);
        target.ctiServiceNum = Utils.findRequiredViewAsType(source, R.id.cti_service_num, "field 'ctiServiceNum'", CommonTextItem4.class);
        target.ctiUnitPrice = Utils.findRequiredViewAsType(source, R.id.cti_unit_price, "field 'ctiUnitPrice'", CommonTextItem4.class);
        // The coupon row is both a field and a click target, so it is found once and then cast to
        // CommonTextItem4.
        View ctiCouponTemp = Utils.findRequiredView(source, R.id.cti_coupon, "field 'ctiCoupon' and method 'onCtiCouponClicked'");
        target.ctiCoupon = Utils.castView(ctiCouponTemp, R.id.cti_coupon, "field 'ctiCoupon'", CommonTextItem4.class);
        couponView = ctiCouponTemp;
        ctiCouponTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCtiCouponClicked();
            }
        });
        target.ctiAllPrice = Utils.findRequiredViewAsType(source, R.id.cti_all_price, "field 'ctiAllPrice'", CommonTextItem4.class);
        target.ctiDiscountsPrice = Utils.findRequiredViewAsType(source, R.id.cti_discounts_price, "field 'ctiDiscountsPrice'", CommonTextItem4.class);
        target.ctiFinalPrice = Utils.findRequiredViewAsType(source, R.id.cti_final_price, "field 'ctiFinalPrice'", CommonTextItem4.class);

        // The submit button is bound only for its click, so no activity field refers to it.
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
        AddOrderDetailActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ctiSkillName = null;
        target.ctiReverseTime = null;
        target.ctiServiceNum = null;
        target.ctiUnitPrice = null;
        target.ctiCoupon = null;
        target.ctiAllPrice = null;
        target.ctiDiscountsPrice = null;
        target.ctiFinalPrice = null;

        // The listeners hold target, so removing them releases the activity.
        couponView.setOnClickListener(null);
        couponView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
