/*
 * Connects ForgetPwdActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view by id in source and stores it in the target's fields. It also attaches
 * ButterKnife debouncing click listeners to the get-code and next buttons, and these call the
 * target's handlers. unbind clears the fields and listeners, and it may be called only once.
 */
package com.ralnelin.mmdplay.component.login;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    private View tvGetCodeView;
    private View btnNextView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, final View source) {
        this.target = target;
        // findRequiredViewAsType throws if the layout lacks this id or the view is of another
        // type, so layout and field must match.
        target.cetMobile = Utils.findRequiredViewAsType(source, R.id.cet_mobile, "field 'cetMobile'", CommonEditText.class);
        View tvGetCodeSource;
        // The view is looked up once, kept in tvGetCodeSource for its listener, and cast for the
        // field.
        target.tvGetCode = Utils.castView(tvGetCodeSource = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onGetCodeClick'"), R.id.tv_get_code, "field 'tvGetCode'", Button.class);
        // The view is kept here so unbind can remove its listener after the target field is
        // cleared.
        this.tvGetCodeView = tvGetCodeSource;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        tvGetCodeSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onGetCodeClick();
            }
        });
        target.cetPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'cetPassword'", CommonEditText.class);
        (this.btnNextView = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final ForgetPwdActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cetMobile = null;
        target.tvGetCode = null;
        target.cetPassword = null;
        // Removing the listeners drops the anonymous classes that reference the target, so the
        // views no longer hold the activity.
        this.tvGetCodeView.setOnClickListener(null);
        this.tvGetCodeView = null;
        this.btnNextView.setOnClickListener(null);
        this.btnNextView = null;
    }
}
