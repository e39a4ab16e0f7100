/*
 * Robolectric tests for the settings area reached from the mine tab: the hub, the app update
 * download, cache clearing, logout, phone and password changes, message switches and the shipping
 * address. A user is logged in with AppHost.login or MineJobsTest.newUser, and screens are opened
 * through MineJobsTest.open by tapping a view id. Inputs are typed with AppHost.type, and each
 * check reads the latest toast, stored preferences, or the server's view of the user through
 * mine(). The form tests walk tables of inputs and expected toasts in order, so each row must fail
 * its own check before the next row can reach a later one.
 */
package com.ralnelin.mmdplay.component.mine;

import static com.ralnelin.mmdplay.component.mine.MineJobsTest.mine;
import static com.ralnelin.mmdplay.component.mine.MineJobsTest.mineTab;
import static com.ralnelin.mmdplay.component.mine.MineJobsTest.newUser;
import static com.ralnelin.mmdplay.component.mine.MineJobsTest.open;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.texts;
import static com.ralnelin.mmdplay.AppHost.toast;
import static com.ralnelin.mmdplay.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.message.MessageFragment;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.model.services.LoginService;
import com.ralnelin.mmdplay.model.services.UserService;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Only the server and synchronous Rx are needed here; each test creates or logs in its own
     * user.
     */
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    /**
     * Opens the settings screen from the given main activity by tapping its setting entry, so
     * callers can pass a fresh mine tab or an already running main activity.
     */
    private static Activity settings(MainActivity main) {
        return open(main, R.id.tv_setting);
    }

    /** J75, J83: the hub shows version and new-version marker and opens its four sub-screens. */
    @Test
    public void settingsHub() {
        AppHost.login("13800000001");
        Activity setting = settings(mineTab());
        String shown = texts(setting).toString();
        assertTrue(shown, shown.contains("V1.0.0"));
        assertTrue(shown, shown.contains("新版本"));
        // Each entry is checked by the class of the activity it starts; the video screen is also
        // checked for its title.
        assertEquals(SettingAccountActivity.class, open(setting, R.id.cti_account_setting).getClass());
        Activity video = open(setting, R.id.cti_video_setting);
        assertEquals(SettingVideoActivity.class, video.getClass());
        assertTrue(texts(video).toString(), texts(video).toString().contains("播放设置"));
        assertEquals(SettingMessageActivity.class, open(setting, R.id.cti_message_setting).getClass());
        assertEquals(SettingAddressActivity.class, open(setting, R.id.cti_address_setting).getClass());
    }

    /** J76: without storage permission there is no update; with it the APK is downloaded and then installed. */
    @Test
    public void appUpdate() {
        AppHost.login("13800000001");
        Activity setting = settings(mineTab());
        tap(setting.findViewById(R.id.cti_version_setting));
        // The first tap only asks for permission. The answer is given by hand with request code 1
        // and -1, the value of PERMISSION_DENIED, and no download may start.
        String[] asked = shadowOf(setting).getLastRequestedPermission().requestedPermissions;
        setting.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertEquals("拒绝权限，将不能更新新版本！", toast());

        MineJobsTest.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(setting.findViewById(R.id.cti_version_setting));
        assertEquals("开始更新新版本...", toast());
        DownloadManager downloads = (DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued, which also guarantees that the id search below ends.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) id++;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The download points at the server's download page under its base URL.
        assertEquals(AppHost.server().baseUrl() + "files/pages/download.html", shadowOf(request).getUri().toString());

        // Marking the request successful and broadcasting completion with its id lets the app's
        // receiver start the installer, which is checked by its APK MIME type.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppHost.idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** J77: the cache size is shown, then cleared to 0K together with the start-up ad image setting. */
    @Test
    public void clearCache() throws Exception {
        AppHost.login("13800000001");
        // An 8192 byte file in the cache dir and a stored start-up ad URL give clearing something
        // to remove.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[8192]);
        }
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("key_flash_url", "http://x/ad.png");
        Activity setting = settings(mineTab());
        // Before clearing, the size text must not already read "0K", or the later check would
        // prove nothing.
        assertFalse(texts(setting).toString(), AppHost.texts(setting.getWindow().getDecorView()).contains("0K"));
        tap(setting.findViewById(R.id.cti_cache_setting));
        assertEquals("清除缓存成功", toast());
        assertTrue(texts(setting).toString(), AppHost.texts(setting.getWindow().getDecorView()).contains("0K"));
        assertFalse(cached.exists());
        // The default "none" separates a key that was removed from one that was set to "":
        // clearing must leave the key in place with an empty value.
        assertEquals("", PreferenceHelper.getInstance(setting).getString("key_flash_url", "none"));
    }

    /** J78: logging out ends the server session, clears the stored one, leaves IM and empties the conversation list. */
    @Test
    public void logOut() {
        LoginResult user = newUser("1391403");
        MainActivity main = AppHost.launch(MainActivity.class);
        // Main is idled for 100 ms before the login event is posted, so its start-up work has run
        // when the event arrives.
        AppHost.idleFor(100);
        EventBus.getDefault().post(new LoginSuccessEvent());
        AppHost.idle();
        // One IM text to target "7" gives the conversation list exactly one row before logout.
        RongIM.getInstance().sendMessage(Message.obtain("7", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")),
                null, null, null);
        main.findViewById(R.id.tv_message).performClick();
        AppHost.idle();
        RecyclerView list = null;
        // The list is found in the attached MessageFragment; if none is found, list stays null and
        // the adapter call fails.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) list = fragment.getView().findViewById(R.id.recycler_view);
        }
        List<?> conversations = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, conversations.size());
        main.findViewById(R.id.tv_mine).performClick();
        AppHost.idle();

        Activity setting = settings(main);
        tap(setting.findViewById(R.id.btn_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("是否退出账号？"));
        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals("退出成功", toast());
        assertTrue(setting.isFinishing());
        assertEquals("", PreferenceHelper.getInstance(setting).getString("user_token", ""));
        assertNull(RongIM.getInstance().getCurrentUserId());
        // The same adapter instance is checked, so the list already on screen must have been
        // emptied.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Putting the old token back and calling mine gives 1005, which shows that the server
        // ended the session and that the client did more than forget it.
        PreferenceHelper.getInstance(setting).putString("user_token", user.data.getToken());
        assertEquals(1005, HttpEngine.getUserService().mine().blockingFirst().code);
    }

    /** J79: the new phone is checked, gets a pin, and replaces the old one with the password. */
    @Test
    public void changePhone() {
        newUser("1391403");
        Activity account = open(settings(mineTab()), R.id.cti_account_setting);
        Activity phone = open(account, R.id.cti_update_phone);
        tap(phone.findViewById(R.id.btn_get_code));
        assertEquals("请输入新手机号码", toast());
        // The checks run in order: empty, too short, already registered, then a valid new number
        // that gets a pin.
        type(phone, R.id.cet_new_phone, "1391403");
        tap(phone.findViewById(R.id.btn_get_code));
        assertEquals("请输入正确的新手机号码", toast());
        type(phone, R.id.cet_new_phone, "13800000001");
        tap(phone.findViewById(R.id.btn_get_code));
        assertEquals("该手机号已注册", toast());
        String mobile = "13914039001";
        type(phone, R.id.cet_new_phone, mobile);
        tap(phone.findViewById(R.id.btn_get_code));
        assertEquals("获取验证码成功", toast());

        tap(phone.findViewById(R.id.btn_update));
        assertEquals("请输入验证码", toast());
        // lastPin returns the pin the server issued for that mobile.
        type(phone, R.id.cet_get_code, AppHost.server().lastPin(mobile));
        tap(phone.findViewById(R.id.btn_update));
        assertEquals("请输入密码", toast());
        type(phone, R.id.cet_password, "654321");
        tap(phone.findViewById(R.id.btn_update));
        // The wrong password is rejected by the server after the pin is accepted; 123456 is the
        // new user's password.
        assertEquals("密码错误", toast());
        type(phone, R.id.cet_password, "123456");
        tap(phone.findViewById(R.id.btn_update));
        assertEquals("修改成功", toast());
        assertTrue(phone.isFinishing());
        assertEquals(mobile, mine().getUserDetail().getMobile());
    }

    /** J80: the password form's checks, the old password checked by the server, then the new one in force. */
    @Test
    public void changePassword() {
        LoginResult user = newUser("1391403");
        Activity account = open(settings(mineTab()), R.id.cti_account_setting);
        Activity pwd = open(account, R.id.cti_update_pwd);
        // Columns: old password, new password, repeat, expected toast. "12345" is 5 characters,
        // below the 6 to 20 range, and "abcdeg" differs from "abcdef" by its last letter.
        String[][] steps = {
                {"", "", "", "请输入旧新密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "12345", "", "请输入6-20位密码"},
                {"123456", "abcdef", "", "请再次输入新密码"},
                {"123456", "abcdef", "abcdeg", "两次输入的密码不一致"},
                {"000000", "abcdef", "abcdef", "原密码错误"},
                {"123456", "abcdef", "abcdef", "修改成功"}};
        for (String[] step : steps) {
            type(pwd, R.id.cet_old_pwd, step[0]);
            type(pwd, R.id.cet_new_pwd, step[1]);
            type(pwd, R.id.cet_new_pwd_again, step[2]);
            tap(pwd.findViewById(R.id.btn_update));
            assertEquals(step[3], toast());
        }
        assertTrue(pwd.isFinishing());
        String mobile = user.data.getUserDetail().getMobile();
        // After the change the new password logs in with code 200 and the old one gets 1004.
        assertEquals(200, HttpEngine.getLoginService().loginByPwd(mobile, "abcdef").blockingFirst().code);
        assertEquals(1004, HttpEngine.getLoginService().loginByPwd(mobile, "123456").blockingFirst().code);

        // Passwords go in the form body, never in the address.
        List<HttpUrl> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppHost.server().baseUrl())
                .callFactory(request -> {
                    sent.add(request.url());
                    return client.newCall(request);
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        // These calls reach the server and their results are ignored; only the four recorded URLs
        // matter, and each must have no query string.
        retrofit.create(UserService.class).updatePassword("abcdef", "ghijkl").blockingFirst();
        retrofit.create(UserService.class).updateMobile("13914039999", "0000", "abcdef").blockingFirst();
        retrofit.create(LoginService.class).loginByPwd(mobile, "abcdef").blockingFirst();
        retrofit.create(LoginService.class).resetPassword(mobile, "0000", "abcdef").blockingFirst();
        assertEquals(4, sent.size());
        for (HttpUrl url : sent) {
            assertNull(url.toString(), url.query());
        }
    }

    /** J81: each switch is saved with user/updateUserConf and its icon flips. */
    @Test
    public void messageSwitches() {
        newUser("1391403");
        Activity message = open(settings(mineTab()), R.id.cti_message_setting);
        ImageView community = message.findViewById(R.id.iv_community_status);
        ImageView online = message.findViewById(R.id.iv_online_status);
        // getCreatedFromResId tells which drawable each icon was set from: community starts off
        // and online starts on.
        assertEquals(R.drawable.icon_common_switch_buttom_unselected, shadowOf(community.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_common_switch_buttom_selected, shadowOf(online.getDrawable()).getCreatedFromResId());
        tap(community);
        tap(online);
        assertEquals(R.drawable.icon_common_switch_buttom_selected, shadowOf(community.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_common_switch_buttom_unselected, shadowOf(online.getDrawable()).getCreatedFromResId());
        // Reading mine() back shows that both taps were saved to the server and not only flipped
        // on screen.
        assertEquals(0, mine().getUserConf().getSnsPushType());
        assertEquals(1, mine().getUserConf().getStealthType());
    }

    /** J82: the address form's checks, then it is saved and shown again next time. */
    @Test
    public void shippingAddress() {
        newUser("1391403");
        Activity setting = settings(mineTab());
        Activity address = open(setting, R.id.cti_address_setting);
        // Columns: receiver, phone, address, expected toast; each row fills one more field than
        // the one before.
        String[][] steps = {
                {"", "", "", "请输入收货人"},
                {"李四", "", "", "请输入联系电话"},
                {"李四", "13900000000", "", "请输入收货地址"},
                {"李四", "13900000000", "广州市天河区一号", "保存成功"}};
        for (String[] step : steps) {
            type(address, R.id.cet_address_name, step[0]);
            type(address, R.id.cet_address_phone, step[1]);
            type(address, R.id.et_address, step[2]);
            tap(address.findViewById(R.id.btn_address_save));
            assertEquals(step[3], toast());
        }
        assertTrue(address.isFinishing());
        assertEquals("广州市天河区一号", mine().getUserAccount().getContactAddress());

        // A fresh settings screen and form are opened, so the shown values come from saved data
        // and not from the finished form.
        setting = settings(mineTab());
        address = open(setting, R.id.cti_address_setting);
        assertTrue(texts(address).toString(), texts(address).toString().contains("李四"));
        assertTrue(texts(address).toString(), texts(address).toString().contains("广州市天河区一号"));
    }
}
