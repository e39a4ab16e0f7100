/*
 * Binds SettingActivity to its layout: two text views are looked up into fields, the cache and
 * version rows are stored in fields and also get click listeners, and the four settings rows and
 * the logout button only get listeners. The account, video, message and address rows all call the
 * same onViewClicked and pass the clicked view, so the activity can tell them apart by id. Each
 * view that gets a listener is kept here so unbind can detach it, and a second unbind throws
 * IllegalStateException.
 */
package com.ralnelin.mmdplay.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.CommonTextItem2;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  // Views holding listeners, released in unbind()
  private View viewCacheSetting;

  private View viewVersionSetting;

  private View viewAccountSetting;

  private View viewVideoSetting;

  private View viewMessageSetting;

  private View viewAddressSetting;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time when the id is missing from the layout, so the
    // activity never starts with one of these fields null.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvHasNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_has_new_version, "field 'tvHasNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cti_cache_setting, "field 'ctiCacheSetting' and method 'onCacheCleanClick'");
    target.ctiCacheSetting = Utils.castView(view, R.id.cti_cache_setting, "field 'ctiCacheSetting'", CommonTextItem2.class);
    viewCacheSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCacheCleanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_version_setting, "field 'ctiVersionSetting' and method 'onUpdateAppClick'");
    // This row is cast to RelativeLayout, not CommonTextItem2, so the view behind this id must be
    // compatible with that type or the cast fails here.
    target.ctiVersionSetting = Utils.castView(view, R.id.cti_version_setting, "field 'ctiVersionSetting'", RelativeLayout.class);
    viewVersionSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateAppClick();
      }
    });
    // These four rows share onViewClicked; the clicked view is passed through so its id selects
    // the branch.
    view = Utils.findRequiredView(source, R.id.cti_account_setting, "method 'onViewClicked'");
    viewAccountSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_video_setting, "method 'onViewClicked'");
    viewVideoSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_message_setting, "method 'onViewClicked'");
    viewMessageSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cti_address_setting, "method 'onViewClicked'");
    viewAddressSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The logout button only opens the confirmation dialog; the actual logout happens after
    // confirming.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogoutClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call fails the null check above.
    this.target = null;

    // After these lines the activity's bound fields are null, so code that runs after unbind must
    // not use them.
    target.tvVersion = null;
    target.tvHasNewVersion = null;
    target.ctiCacheSetting = null;
    target.ctiVersionSetting = null;

    // Each stored view has its listener removed, so it no longer calls back into the activity.
    viewCacheSetting.setOnClickListener(null);
    viewCacheSetting = null;
    viewVersionSetting.setOnClickListener(null);
    viewVersionSetting = null;
    viewAccountSetting.setOnClickListener(null);
    viewAccountSetting = null;
    viewVideoSetting.setOnClickListener(null);
    viewVideoSetting = null;
    viewMessageSetting.setOnClickListener(null);
    viewMessageSetting = null;
    viewAddressSetting.setOnClickListener(null);
    viewAddressSetting = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
