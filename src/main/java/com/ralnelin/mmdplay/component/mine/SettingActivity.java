/*
 * Runs the settings screen. initData shows the app version and cache size and asks the server
 * whether a newer version exists, and each resume with a stored token reloads the user account,
 * mobile number and user configuration that the sub-screen rows need. Logout asks for confirmation
 * in a dialog, calls the logout service and, only on a true result, clears the session, posts a
 * LogoutEvent and closes. The update row does anything only once the version check has supplied a
 * URL; it then requests storage permission, and PermissionHelper sends the result to callSuccess
 * or callFailure by request code 1, which must match the code used in onUpdateAppClick.
 */
package com.ralnelin.mmdplay.component.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.base_core.dialog.AlertDialog;
import com.ralnelin.base_core.permission.PermissionFailure;
import com.ralnelin.base_core.permission.PermissionHelper;
import com.ralnelin.base_core.permission.PermissionSuccess;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.ApkDownloadBCReceiver;
import com.ralnelin.mmdplay.base.MyBaseActivity;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.event.LogoutEvent;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.login.UserAccountBean;
import com.ralnelin.mmdplay.model.beans.login.UserConfBean;
import com.ralnelin.mmdplay.model.beans.user.MineResult;
import com.ralnelin.mmdplay.model.beans.user.NewVersionResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.CacheUtils;
import com.ralnelin.mmdplay.utils.DeviceInfoUtils;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CommonTextItem2;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends MyBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initTitle() {
        new TitleBar.Builder(this)
                .setLeftClickListener(new SettingClickListener(this))
                .setTitle("设置")
                .build();
    }

    // Title bar back button
    final void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The version name gets a "V" prefix, so 1.2.0 appears as "V1.2.0".
        tvVersion.setText("V" + DeviceInfoUtils.getVersionName(getContext()));

        // If measuring the cache fails, the error is only logged; the row keeps its layout text
        // and the version check below still runs.
        try {
            ctiCacheSetting.setRightText(CacheUtils.getTotalCacheSize(getContext()),R.color.text_black5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // downloadUrl stays empty until this response arrives, and while it is empty
        // onUpdateAppClick does nothing.
        HttpEngine.getUserService().queryNewVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object response) {
                        handleNewVersion((NewVersionResult) response);
                    }

                    protected void handleNewVersion(NewVersionResult result) {
                        downloadUrl = result.data.getUrl();
                        // Any isNew value other than 0 shows the new-version badge; the URL is
                        // stored in either case.
                        if (result.data.getIsNew() == 0) {
                            tvHasNewVersion.setVisibility(View.GONE);
                        } else {
                            tvHasNewVersion.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored token no request is made, so the three fields below stay null: the
        // account and address rows do nothing, and the message row receives a null configuration.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance(MyBaseApplication.instance).getString("user_token", ""))) {
            HttpEngine.getUserService().mine()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver() {
                        @Override
                        protected void onSuccess200(Object response) {
                            handleMine((MineResult) response);
                        }

                        protected void handleMine(MineResult result) {
                            userAccount = result.data.getUserAccount();
                            mobile = result.data.getUserDetail().getMobile();
                            userConf = result.data.getUserConf();
                        }

                    });
        }

    }

    @Override
    protected void destroyData() {

    }

    @BindView(R.id.cti_cache_setting)
    CommonTextItem2 ctiCacheSetting;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_has_new_version)
    TextView tvHasNewVersion;
    @BindView(R.id.cti_version_setting)
    RelativeLayout ctiVersionSetting;

    /**
     * These fields are filled by the onResume profile request and read in onViewClicked; they are
     * null before the first response arrives.
     */
    private UserAccountBean userAccount;
    private UserConfBean userConf;
    private String mobile;

    @OnClick({R.id.cti_account_setting, R.id.cti_video_setting, R.id.cti_message_setting, R.id.cti_address_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cti_account_setting:
                // The account screen opens only once a mobile number is known; until then the tap
                // is silently ignored.
                if(!TextUtils.isEmpty(mobile)) {
                    startActivity(new Intent(getContext(), SettingAccountActivity.class));
                }
                break;
            case R.id.cti_video_setting:
                startActivity(new Intent(this, SettingVideoActivity.class));
                break;
            case R.id.cti_message_setting:
                SettingMessageActivity.start(getContext(), userConf);
                break;
            case R.id.cti_address_setting:
                if(userAccount != null) {
                    SettingAddressActivity.start(this, userAccount.getContactName(), userAccount.getContactPhone(), userAccount.getContactAddress());
                }
                break;
        }
    }

    @OnClick(R.id.btn_logout)
    void onLogoutClick() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_common_accept)
                .setText(R.id.content, "是否退出账号？")
                .show();
        dialog.setOnClickListener(R.id.btn_cancel, new SettingDialogClickListener(dialog));
        dialog.setOnClickListener(R.id.btn_ok, new SettingConfirmClickListener(this, dialog));
    }

    static final void onLogoutCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The dialog closes right after the request starts, and the result arrives later and closes
     * the activity only on success.
     */
    final void onLogoutConfirmClick(AlertDialog dialog, View view) {
        logout();
        dialog.dismiss();
    }

    private void logout() {
        HttpEngine.getLoginService().loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver() {
                    @Override
                    protected void onSuccess200(Object response) {
                        handleLogout((BooleanResult) response);
                    }

                    protected void handleLogout(BooleanResult result) {
                        // A false result leaves the session in place and the screen open, with no
                        // message. The session is cleared before LogoutEvent is posted, so
                        // anything reacting to the event already sees it gone.
                        if (result.data) {
                            UserSession.clearUserSession();
                            showToast("退出成功");
                            EventBus.getDefault().post(new LogoutEvent());
                            finish();
                        }
                    }

                });
    }


    @OnClick(R.id.cti_cache_setting)
    void onCacheCleanClick() {
        // Along with the cache, the stored "key_flash_url" preference is blanked, and the row is
        // set to "0K" directly rather than measured again.
        showToast("清除缓存成功");
        CacheUtils.clearCache(getContext());
        PreferenceHelper.getInstance(this).putString("key_flash_url","");
        ctiCacheSetting.setRightText("0K", R.color.text_black5);
    }

    /**
     * This is empty until the version check responds; TextUtils.isEmpty treats a null URL from the
     * server the same as an empty one.
     */
    String downloadUrl = "";

    @OnClick(R.id.cti_version_setting)
    void onUpdateAppClick() {
        // While no URL is known the tap does nothing and shows no message.
        if ((!TextUtils.isEmpty(downloadUrl))) {
            PermissionHelper.with(this)
                    .requestCode(1)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so that PermissionHelper can call the annotated method whose
        // request code matches.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @PermissionSuccess(requestCode = 1)
    private void callSuccess() {
        startApkDownload();
    }

    @PermissionFailure(requestCode = 1)
    private void callFailure() {
        showToast("拒绝权限，将不能更新新版本！");
    }

    private void startApkDownload() {
        showToast("开始更新新版本...");
        // The download starts from the URL stored by the version check.
        ApkDownloadBCReceiver.startDownload(this, downloadUrl);
    }


}
