/*
 * Drives the sign-in screens under Robolectric: SMS-pin and password login, registration, password
 * reset, the WeChat callback, and the app's reaction to server codes that end a session. Tests
 * type and tap through AppHost, read pins back from AppHost.server().lastPin, and check the
 * outcome in the shared preferences (user_token, user_id, user_nickname, rong_token). They also
 * check the toasts and the activities started next. Some tests prepare an account straight through
 * HttpEngine.getLoginService() and then read back what the server stored by logging in with it.
 * observerCodes bypasses the screens and feeds results into a MyObserver subclass through
 * deliver().
 */
package com.ralnelin.mmdplay.component.login;

import static com.ralnelin.mmdplay.AppHost.prefs;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.type;
import static com.ralnelin.mmdplay.AppHost.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.model.MyObserver;
import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.beans.login.RegisterBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.DateUtils;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/** J05-J10: log in by SMS pin or password, register, reset a password, the WeChat callback, re-login on a dead token. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Calls AppHost.server() and then AppHost.synchronousRx() before every test. No crowd is made
     * here; the tests use fixed phone numbers.
     */
    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** J05: the message tab asks a guest to log in; pin sent, logged in, session stored, main connects the chat. */
    @Test
    public void smsLoginFromMessageTab() {
        MainActivity main = AppHost.launch(MainActivity.class);
        // Idles the main screen for 100 ms before its tabs are looked up.
        AppHost.idleFor(100);
        // The tab bar is the third child of fl_root's parent, so this depends on that layout
        // order.
        View tabs = ((ViewGroup) main.findViewById(R.id.fl_root).getParent()).getChildAt(2);
        tap(tabs.findViewById(R.id.tv_message));
        LoginActivity login = (LoginActivity) AppHost.next(main);
        type(login, R.id.cet_mobile, "13800000002");
        Button getCode = login.findViewById(R.id.tv_get_code);
        tap(getCode);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        // The pin is read back from the server for this phone, so the test never has to know its
        // value.
        type(login, R.id.cet_password, AppHost.server().lastPin("13800000002"));
        tap(login.findViewById(R.id.btn_login));

        assertTrue(login.isFinishing());
        assertFalse(prefs().getString("user_token", "").isEmpty());
        assertEquals(2, prefs().getInt("user_id", 0));
        assertEquals("阿杰", prefs().getString("user_nickname", ""));
        // The chat token stored for user 2 starts with that id, 2:.
        assertTrue(prefs().getString("rong_token", "").startsWith("2:"));
    }

    /** J05 rules: the input checks, a wrong pin, the code button's 60 s countdown, the user agreement. */
    @Test
    public void smsLoginChecksAndCodeCountdown() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        Button getCode = login.findViewById(R.id.tv_get_code);
        View loginButton = login.findViewById(R.id.btn_login);
        tap(loginButton);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A 7-digit number keeps get-code disabled and gives the format toast. The 11-digit number
        // typed next enables it.
        type(login, R.id.cet_mobile, "1380000");
        assertFalse(getCode.isEnabled());
        tap(loginButton);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cet_mobile, "13800000003");
        assertTrue(getCode.isEnabled());
        tap(loginButton);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The button disables itself and counts down from 60s. One second later it shows 59s, and
        // after 60 more seconds it is back to 获取验证码 and enabled.
        tap(getCode);
        assertFalse(getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());
        AppHost.idleFor(1000);
        assertEquals("59s", getCode.getText().toString());
        // Types a 6-digit pin that is sure to differ from the real one.
        type(login, R.id.cet_password, wrong(AppHost.server().lastPin("13800000003")));
        tap(loginButton);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(prefs().getString("user_token", "").isEmpty());
        AppHost.idleFor(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // The agreement link starts a screen whose extra_title is 用户协议.
        tap(login.findViewById(R.id.tv_show_protocol));
        assertEquals("用户协议", shadowOf(login).getNextStartedActivity().getStringExtra("extra_title"));
    }

    /** J06: password login with its checks and the show/hide eye; both login screens close. */
    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_pwd));
        LoginWithPwdActivity pwdLogin = (LoginWithPwdActivity) AppHost.next(login);
        View loginButton = pwdLogin.findViewById(R.id.btn_login);
        tap(loginButton);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A 10-digit number is refused as malformed.
        type(pwdLogin, R.id.cet_mobile, "1380000000");
        tap(loginButton);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(pwdLogin, R.id.cet_mobile, "13800000006");
        tap(loginButton);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        CommonEditText password = pwdLogin.findViewById(R.id.cet_password);
        type(pwdLogin, R.id.cet_password, "654321");
        // The eye toggles the inner edit text between PasswordTransformationMethod, which hides
        // the password, and HideReturnsTransformationMethod, which shows it. Two taps bring back
        // the hidden state.
        assertTrue(password.getEdittext().getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(password.getImageview());
        assertTrue(password.getEdittext().getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(password.getImageview());
        assertTrue(password.getEdittext().getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(loginButton);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pwdLogin.isFinishing());

        type(pwdLogin, R.id.cet_password, "123456");
        tap(loginButton);
        // The right password finishes both the password screen and the SMS login screen under it,
        // and stores user 6.
        assertTrue(pwdLogin.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(6, prefs().getInt("user_id", 0));
        assertEquals("Kevin", prefs().getString("user_nickname", ""));
    }

    /** J07: an unregistered phone (1007) goes to registration: password, profile with city, birthday and avatar. */
    @Test
    public void registerWithAvatar() throws Exception {
        String phone = "13990900071";
        LoginActivity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.cet_mobile, phone);
        tap(login.findViewById(R.id.tv_get_code));
        type(login, R.id.cet_password, AppHost.server().lastPin(phone));
        tap(login.findViewById(R.id.btn_login));
        RegisterPwdActivity pwd = (RegisterPwdActivity) AppHost.next(login);
        type(pwd, R.id.cet_password, "abc12345");
        tap(pwd.findViewById(R.id.btn_next));
        RegisterInfoActivity info = (RegisterInfoActivity) AppHost.next(pwd);

        type(info, R.id.cet_nickname, "新人小王");
        ((RadioButton) info.findViewById(R.id.rb_woman)).setChecked(true);
        // Confirming the city dialog as it opens picks 北京市.
        tap(info.findViewById(R.id.cti_city));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(info.findViewById(R.id.cti_city)).contains("北京市"));
        tap(info.findViewById(R.id.cti_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker starts at 1 January 1991. DatePicker months count from 0, so the month 5 set
        // below is June and shows as 2000-06-15.
        assertEquals(1991, date.getDatePicker().getYear());
        assertEquals(0, date.getDatePicker().getMonth());
        assertEquals(1, date.getDatePicker().getDayOfMonth());
        date.updateDate(2000, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(info.findViewById(R.id.cti_birthday)).contains("2000-06-15"));

        // Avatar: camera, then the system crop into photoFile.
        shadowOf(MyBaseApplication.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.iv_header));
        Dialog choose = ShadowDialog.getLatestDialog();
        tap(choose.findViewById(R.id.btn_photograph));
        // Two answers, each an OK result with an empty intent: the first for the camera, the
        // second for the crop the camera result starts.
        answer(info);
        answer(info);
        // The crop left no file: the upload fails, the avatar stays chosen for a retry.
        tap(info.findViewById(R.id.btn_register));
        waitFor(() -> "上传图片失败，请重新提交！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        // Writes a 64 × 64 RGB PNG into photoFile, so the second register has a file to upload.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", info.photoFile);
        tap(info.findViewById(R.id.btn_register));
        // waitFor, because the upload and the registration complete only after the tap returns.
        waitFor(info::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("新人小王", prefs().getString("user_nickname", ""));
        // Logs in through the service to read what the server stored. The woman button comes back
        // as sex 0, along with the city and the birthday, and a head URL under header/ whose small
        // image answers HTTP 200.
        LoginResult account = HttpEngine.getLoginService().loginByPwd(phone, "abc12345").blockingFirst();
        assertEquals(200, account.code);
        assertEquals(0, account.data.getUser().getSex());
        assertEquals("北京市", account.data.getUserDetail().getCityName());
        assertEquals("2000-06-15", DateUtils.formatDate(account.data.getUser().getBirthday()));
        assertTrue(account.data.getUser().getHeadImgUrl(), account.data.getUser().getHeadImgUrl().contains("header/"));
        assertEquals(200, AppHost.httpStatus(account.data.getUser().getSmallHeadImgUrl()));
    }

    /** J07 rules: password checks and eye, the nickname length filter, a future birthday clamped, 跳过 registers at once. */
    @Test
    public void registerChecksAndSkip() {
        String phone = "13990900072";
        // Requests the pin through the service so RegisterPwdActivity can be launched directly
        // with the mobile and pin extras.
        HttpEngine.getLoginService().sendSmsPin(phone).blockingFirst();
        Intent intent = new Intent().putExtra("extra_mobile", phone).putExtra("extra_pin", AppHost.server().lastPin(phone));
        RegisterPwdActivity pwd = AppHost.launch(RegisterPwdActivity.class, intent);
        tap(pwd.findViewById(R.id.btn_next));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters break the 6-20 rule, and no next screen starts.
        type(pwd, R.id.cet_password, "12345");
        tap(pwd.findViewById(R.id.btn_next));
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pwd).getNextStartedActivity());
        CommonEditText password = pwd.findViewById(R.id.cet_password);
        password.getImageview().performClick();
        assertTrue(password.getEdittext().getTransformationMethod() instanceof HideReturnsTransformationMethod);
        type(pwd, R.id.cet_password, "123456");
        tap(pwd.findViewById(R.id.btn_next));
        RegisterInfoActivity info = (RegisterInfoActivity) AppHost.next(pwd);

        // Chinese counts twice: 11 characters (22) are refused, 10 fit in 20.
        type(info, R.id.cet_nickname, "一二三四五六七八九十一");
        // The whole 11-character input is refused, which leaves the field empty rather than cut to
        // 10 characters.
        assertEquals("", text(info, R.id.cet_nickname));
        type(info, R.id.cet_nickname, "一二三四五六七八九十");
        assertEquals("一二三四五六七八九十", text(info, R.id.cet_nickname));
        // Typing over the whole selected name counts only the text that stays.
        Editable nickname = AppHost.findEditText(info.findViewById(R.id.cet_nickname)).getText();
        nickname.replace(0, nickname.length(), "十九八七六五四三二一");
        assertEquals("十九八七六五四三二一", nickname.toString());
        // Empties the nickname so the skip below registers without one.
        type(info, R.id.cet_nickname, "");

        tap(info.findViewById(R.id.cti_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 1 January 2100 lies in the future and is set back to today, formatted the same way as
        // the stored birthday.
        date.updateDate(2100, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        String today = DateUtils.formatDate(System.currentTimeMillis());
        assertTrue(AppHost.texts(info.findViewById(R.id.cti_birthday)).contains(today));

        // 跳过 registers at once with what has been filled in. No sex chosen comes back as 1, and no
        // nickname comes back as 用户 plus the phone's last four digits, 0072 for 13990900072. No
        // uploaded head is stored.
        tap(info.findViewById(R.id.bar_right_text));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertTrue(pwd.isFinishing());
        LoginResult account = HttpEngine.getLoginService().loginByPwd(phone, "123456").blockingFirst();
        assertEquals(200, account.code);
        assertEquals(1, account.data.getUser().getSex());
        assertEquals(today, DateUtils.formatDate(account.data.getUser().getBirthday()));
        assertEquals("用户0072", account.data.getUser().getNickName());
        assertFalse(account.data.getUser().getHeadImgUrl(), String.valueOf(account.data.getUser().getHeadImgUrl()).contains("header/"));
    }

    /** J08: forgot password from the password login: pin checked, new password twice, both screens close. */
    @Test
    public void resetForgottenPassword() {
        String phone = "13990900073";
        HttpEngine.getLoginService().sendSmsPin(phone).blockingFirst();
        // The account is registered straight through the service with oldpass1, so the screens
        // only have to reset it.
        RegisterBean account = new RegisterBean();
        account.mobile = phone;
        account.pin = AppHost.server().lastPin(phone);
        account.password = "oldpass1";
        assertEquals(200, HttpEngine.getLoginService().register(account).blockingFirst().code);

        LoginActivity login = AppHost.launch(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_pwd));
        Activity pwdLogin = AppHost.next(login);
        tap(pwdLogin.findViewById(R.id.tv_forget_pwd));
        ForgetPwdActivity forget = (ForgetPwdActivity) AppHost.next(pwdLogin);
        View next = forget.findViewById(R.id.btn_next);
        tap(next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.cet_mobile, "1399090");
        tap(next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.cet_mobile, phone);
        tap(next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(forget.findViewById(R.id.tv_get_code));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        String pin = AppHost.server().lastPin(phone);
        type(forget, R.id.cet_password, wrong(pin));
        tap(next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.cet_password, pin);
        tap(next);
        ResetPwdActivity reset = (ResetPwdActivity) AppHost.next(forget);

        View resetButton = reset.findViewById(R.id.btn_reset);
        tap(resetButton);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        // new12 has 5 characters and is refused. After that, the second field is required and must
        // match the first.
        type(reset, R.id.cet_new_pwd, "new12");
        tap(resetButton);
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.cet_new_pwd, "newpass9");
        tap(resetButton);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.cet_new_pwd2, "newpass8");
        tap(resetButton);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.cet_new_pwd2, "newpass9");
        tap(resetButton);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertTrue(forget.isFinishing());
        // After the reset the old password gets code 1004, while the new one logs in with 200.
        assertEquals(1004, HttpEngine.getLoginService().loginByPwd(phone, "oldpass1").blockingFirst().code);
        assertEquals(200, HttpEngine.getLoginService().loginByPwd(phone, "newpass9").blockingFirst().code);
    }

    /**
     * J09: the WeChat callback screen, opened by anything but WeChat, closes and signs nobody in;
     * a code WeChat hands back finds no account on the server, whose message shows.
     */
    @Test
    public void wechatCallbackWithoutWechat() {
        // Launched with no data, the screen finishes at once and stores no token.
        WXEntryActivity entry = AppHost.launch(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertTrue(prefs().getString("user_token", "").isEmpty());

        // WeChat's answer to the sign-in request, as its app hands it over.
        SendAuth.Resp resp = new SendAuth.Resp();
        // A successful response carrying a code; toBundle writes it into the extras the intent
        // will carry.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The intent carries the response extras plus the message fields checked on arrival. Its
        // command type marks it as a sign-in answer.
        Intent answer = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        entry = AppHost.launch(WXEntryActivity.class, answer);
        assertEquals("该微信未绑定账号", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertTrue(prefs().getString("user_token", "").isEmpty());
    }

    /** J10: a token the server no longer knows (1005): its message, the session cleared, the login screen. */
    @Test
    public void deadTokenLeadsToLogin() {
        // Logs in, then logs the token out on the server, so the stored token is dead by the time
        // the main screen starts.
        AppHost.login("13800000007");
        assertEquals(200, HttpEngine.getLoginService().loginOut().blockingFirst().code);
        AppHost.launch(MainActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getString("user_token", "").isEmpty());
        assertEquals(0, prefs().getInt("user_id", 0));
        // The login screen is started from the application, so its intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        Intent next = shadowOf(MyBaseApplication.instance).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** J10 rule: 1005, 1006, 6011-6013 end the session; other codes only show the message; a network error its toast. */
    @Test
    public void observerCodes() {
        // Each code gets a fresh session and chat token so that clearing is checked on its own.
        // Every code must toast its message, clear both tokens and start LoginActivity.
        for (int code : new int[]{1005, 1006, 6011, 6012, 6013}) {
            UserSession.saveUserSession("t" + code, 3, 1, "Mia", "h.png");
            prefs().putString("rong_token", "3:x");
            deliver(code);
            assertEquals("msg " + code, ShadowToast.getTextOfLatestToast());
            assertTrue(prefs().getString("user_token", "").isEmpty());
            assertTrue(prefs().getString("rong_token", "").isEmpty());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(MyBaseApplication.instance).getNextStartedActivity().getComponent().getClassName());
        }
        // Code 1002 only shows its message: the token stays and nothing is started.
        UserSession.saveUserSession("t", 3, 1, "Mia", "h.png");
        deliver(1002);
        assertEquals("msg 1002", ShadowToast.getTextOfLatestToast());
        assertEquals("t", prefs().getString("user_token", ""));
        assertNull(shadowOf(MyBaseApplication.instance).getNextStartedActivity());
        // An IOException gives the generic network toast instead of a server message.
        new Observer().onError(new IOException("offline"));
        assertEquals("网络出错了！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * succeeded turns true only if onSuccess200 runs. deliver asserts it stays false for every
     * code it feeds.
     */
    private static final class Observer extends MyObserver<BaseResult<String>> {
        boolean succeeded;

        @Override
        protected void onSuccess200(BaseResult<String> result) {
            succeeded = true;
        }
    }

    /**
     * Builds a result whose message is msg plus the code, so each toast can be matched to its
     * code. It calls onNext directly and idles so the toast and any login start happen before the
     * caller checks.
     */
    private static void deliver(int code) {
        BaseResult<String> result = new BaseResult<>();
        result.code = code;
        result.msg = "msg " + code;
        Observer observer = new Observer();
        observer.onNext(result);
        AppHost.idle();
        assertFalse(observer.succeeded);
    }

    private static String text(Activity activity, int id) {
        // Reads the text of a CommonEditText by id, as the nickname checks need.
        return ((CommonEditText) activity.findViewById(id)).getText().toString();
    }

    private static String wrong(String pin) {
        // Returns a 6-digit pin that differs from the given one: 000000, or 111111 when the pin
        // itself is 000000.
        return "000000".equals(pin) ? "111111" : "000000";
    }

    /** The screen the activity started for a result answers OK (camera, crop). */
    private static void answer(Activity activity) {
        // Asserts that a for-result start is pending, replies RESULT_OK with an empty intent, and
        // idles so the activity handles it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        AppHost.idle();
    }
}
