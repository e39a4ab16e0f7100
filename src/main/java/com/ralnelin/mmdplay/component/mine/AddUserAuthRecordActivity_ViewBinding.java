/*
 * Connects AddUserAuthRecordActivity's annotated fields and click methods to views found under the
 * given source view, and undoes this in unbind. The constructor looks up the two text inputs and
 * the two photo slots, and attaches debouncing click listeners that call onFrontClick,
 * onReverseClick and onAddAuthClick. unbind nulls those fields and detaches every listener it set.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonEditText2;

public class AddUserAuthRecordActivity_ViewBinding implements Unbinder {

    private AddUserAuthRecordActivity target;
    /**
     * Kept so unbind can clear the listeners set on them.
     */
    private View frontView;
    private View reverseView;
    private View addAuthView;

    @UiThread
    public AddUserAuthRecordActivity_ViewBinding(AddUserAuthRecordActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted description when the layout lacks the id, so a
        // layout change breaks here at bind time rather than on first use.
        target.cetUsername = Utils.findRequiredViewAsType(source, R.id.cet_username, "field 'cetUsername'", CommonEditText2.class);
        target.cetUserIdCard = Utils.findRequiredViewAsType(source, R.id.cet_user_id_card, "field 'cetUserIdCard'", CommonEditText2.class);
        frontView = Utils.findRequiredView(source, R.id.iv_id_card_front, "field 'ivIdCardFront' and method 'onFrontClick'");
        target.ivIdCardFront = Utils.castView(frontView, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
        // ButterKnife's DebouncingOnClickListener drops further taps until the main thread has
        // moved past the current one, then calls doClick.
        frontView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFrontClick();
            }
        });
        reverseView = Utils.findRequiredView(source, R.id.iv_id_card_reverse, "field 'ivIdCardReverse' and method 'onReverseClick'");
        target.ivIdCardReverse = Utils.castView(reverseView, R.id.iv_id_card_reverse, "field 'ivIdCardReverse'", ImageView.class);
        reverseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReverseClick();
            }
        });
        // The submit button has no field in the activity, only a click method.
        addAuthView = Utils.findRequiredView(source, R.id.btn_add_auth, "method 'onAddAuthClick'");
        addAuthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddAuthClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddUserAuthRecordActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetUsername = null;
        target.cetUserIdCard = null;
        target.ivIdCardFront = null;
        target.ivIdCardReverse = null;

        // Removing the listeners drops their references to the activity held by the views.
        frontView.setOnClickListener(null);
        frontView = null;
        reverseView.setOnClickListener(null);
        reverseView = null;
        addAuthView.setOnClickListener(null);
        addAuthView = null;
    }
}
