/*
 * Butter Knife binding for the invite screen: it finds the avatar, invite line and id views, and
 * sends taps on the id view to onUserIdClick.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CircleImageView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View tvUserIdView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    // tv_user_id is both a field and a click target, so it is looked up once as a plain View, cast
    // to TextView for the field, and that same view gets the listener.
    tvUserIdView = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onUserIdClick'");
    target.tvUserId = Utils.castView(tvUserIdView, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    tvUserIdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws; the id view's listener is detached along with the three fields
    // because its anonymous class holds the activity.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUser = null;
    target.tvUserId = null;
    tvUserIdView.setOnClickListener(null);
    tvUserIdView = null;
  }
}
