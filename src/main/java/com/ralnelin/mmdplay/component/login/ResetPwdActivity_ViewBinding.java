/*
 * Links ResetPwdActivity's two password fields and its reset button to views in the given source
 * view, using Butter Knife helpers. The constructor assigns the fields and sets a debouncing click
 * listener on the button that calls onResetClick. unbind reverses this and may be called only
 * once. The button is held in the view field so that unbind can remove its listener.
 */
package com.ralnelin.mmdplay.component.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;
    
    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
        this.target = target;
                
        // findRequiredViewAsType fails at bind time if the id is missing or the view has a
        // different type, rather than leaving the field null.
        target.cetNewPwd = Utils.findRequiredViewAsType(source, R.id.cet_new_pwd, "field \'cetNewPwd\'", CommonEditText.class);
        target.cetNewPwd2 = Utils.findRequiredViewAsType(source, R.id.cet_new_pwd2, "field \'cetNewPwd2\'", CommonEditText.class);
        
        view = Utils.findRequiredView(source, R.id.btn_reset, "method \'onResetClick\'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap starts only one reset request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClick();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        ResetPwdActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.cetNewPwd = null;
        target.cetNewPwd2 = null;
                
        // Removing the listener stops the button from keeping a reference to the activity after
        // unbind.
        view.setOnClickListener(null);
        view = null;
    }
    
    private View view;
    
}
