/*
 * Binds SeckillFragment's six view fields from a source view and clears them again in unbind; a
 * binding can be unbound only once, and there are no click listeners to undo.
 */
package com.ralnelin.mmdplay.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.zhouwei.mzbanner.MZBannerView;

public class SeckillFragment_ViewBinding implements Unbinder {
    private SeckillFragment target;

    @UiThread
    public SeckillFragment_ViewBinding(SeckillFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MZBannerView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.rvNicknames = Utils.findRequiredViewAsType(source, R.id.rv_nicknames, "field 'rvNicknames'", RecyclerView.class);
        target.llNicknames = Utils.findRequiredViewAsType(source, R.id.ll_nicknames, "field 'llNicknames'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeckillFragment target = this.target;
        // Guards against a second unbind, since the first sets target to null just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to its views once they are unbound.
        target.bannerView = null;
        target.tvDescription = null;
        target.tvInfo = null;
        target.rvNicknames = null;
        target.llNicknames = null;
        target.tvMoney = null;
    }
}
