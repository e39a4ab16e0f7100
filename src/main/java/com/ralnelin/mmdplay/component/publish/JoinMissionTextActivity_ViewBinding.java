/*
 * Binds the activity's etText field to the R.id.et_text EditText inside source when constructed.
 * unbind nulls that field and this binding's own reference to the activity.
 */
package com.ralnelin.mmdplay.component.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;

public class JoinMissionTextActivity_ViewBinding implements Unbinder {
    private JoinMissionTextActivity target;

    @UiThread
    public JoinMissionTextActivity_ViewBinding(JoinMissionTextActivity target, View source) {
        this.target = target;

        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinMissionTextActivity target = this.target;
        // A second unbind call finds target already cleared and throws IllegalStateException
        // instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etText = null;
    }
}
