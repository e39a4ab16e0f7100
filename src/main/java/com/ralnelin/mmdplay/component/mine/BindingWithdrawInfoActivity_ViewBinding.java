/*
 * Connects the two text inputs of BindingWithdrawInfoActivity to its fields, and sends bind-button
 * taps through ButterKnife's debouncing listener to onBindClick. unbind reverses both steps and
 * can run only once.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText2;

/**
 * 绑定提现
 */
public class BindingWithdrawInfoActivity_ViewBinding implements Unbinder {

    private BindingWithdrawInfoActivity target;
    private View bindView;

    @UiThread
    public BindingWithdrawInfoActivity_ViewBinding(BindingWithdrawInfoActivity target, View source) {
        this.target = target;

        target.cetAlipayId = Utils.findRequiredViewAsType(source, R.id.cet_alipay_id, "field 'cetAlipayId'", CommonEditText2.class);
        target.cetAlipayName = Utils.findRequiredViewAsType(source, R.id.cet_alipay_name, "field 'cetAlipayName'", CommonEditText2.class);
        // The button is held only here, so unbind can remove its listener.
        bindView = Utils.findRequiredView(source, R.id.btn_bind, "method 'onBindClick'");
        bindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingWithdrawInfoActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields and the button listener removes the references between the
        // views and the activity.
        target.cetAlipayId = null;
        target.cetAlipayName = null;

        bindView.setOnClickListener(null);
        bindView = null;
    }
}
