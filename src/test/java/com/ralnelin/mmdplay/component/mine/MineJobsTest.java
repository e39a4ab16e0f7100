/*
 * Robolectric tests for the mine tab of MainActivity and the screens it opens (profile editing,
 * avatar, recharge, bills, withdrawal, real-name authentication, coupons, VIP centre and
 * nice-number binding), plus the package-private static helpers CompanionJobsTest also imports.
 * The helpers share one piece of state, the users counter, which keeps every newUser mobile number
 * distinct. A typical test registers or logs in, opens the mine tab with mineTab and moves through
 * screens with open, tap, type, pick and returnResult. It then checks toasts and texts on screen
 * and finally what the server holds, through mine() or another HttpEngine call.
 */
package com.ralnelin.mmdplay.component.mine;

import static com.ralnelin.mmdplay.AppHost.pick;
import static com.ralnelin.mmdplay.AppHost.png;
import static com.ralnelin.mmdplay.AppHost.returnResult;
import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.texts;
import static com.ralnelin.mmdplay.AppHost.toast;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.home.AddOrderDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.beans.user.MineResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Counts accounts made by newUser in this class load. It only goes up, so each generated
     * number is used once.
     */
    private static int users;

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    // ---- helpers shared by the mine-tab job tests ----

    /** Registers a new account (password 123456) through the login service and keeps its session. */
    static LoginResult newUser(String prefix) {
        // A null invite code registers without an inviter.
        return newUser(prefix, null);
    }

    static LoginResult newUser(String prefix, String inviteCode) {
        // The counter is zero-padded to four digits and appended to the prefix: for example
        // "1391401" with users at 0 gives "13914010001". A count above 9999 would add a fifth
        // digit.
        String mobile = prefix + String.format("%04d", ++users);
        // The second argument is "u" followed by the mobile, for example "u13914010001".
        return AppHost.register(mobile, "u" + mobile, inviteCode);
    }

    /** The logged-in user's data as the server answers it now. */
    static MineResult.MineData mine() {
        // blockingFirst waits for the first response, so the value reflects the server after every
        // earlier step has finished.
        return HttpEngine.getUserService().mine().blockingFirst().data;
    }

    /** Opens the app's main screen and its mine tab. */
    static MainActivity mineTab() {
        MainActivity main = AppHost.main();
        AppHost.tab(main, R.id.tv_mine);
        return main;
    }

    /** Taps an entry and opens the screen it starts. */
    static Activity open(Activity from, int id) {
        // The tap must start a screen; AppHost.next then returns it for the next step.
        tap(from.findViewById(id));
        return AppHost.next(from);
    }

    static void clickGridItem(AdapterView<?> grid, int position) {
        // getView with a null convertView builds a fresh item view. The position is passed as both
        // position and id, and performItemClick calls the grid's item-click listener.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Idling lets the work queued by the click run before the caller asserts.
        AppHost.idle();
    }

    static void grant(String... permissions) {
        // Granting on the application shadow makes later permission checks pass without any
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Makes a file of an exact size in the app's files directory without writing content. For
     * example, 11 << 20 is 11,534,336 bytes, just over 11 MB. An existing file of the same name is
     * resized.
     */
    static Uri file(String name, long size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return Uri.fromFile(file);
    }

    /** Records a three-second voice clip on the voice screen; the microphone's audio is written for it. */
    static File record(Activity edit) throws Exception {
        VoiceActivity voice = (VoiceActivity) open(edit, R.id.iv_record);
        tap(voice.findViewById(R.id.btn_record));
        // The target file is read from VoiceActivity's private voiceFile field, because only the
        // screen knows where it records.
        Field field = VoiceActivity.class.getDeclaredField("voiceFile");
        field.setAccessible(true);
        File recorded = (File) field.get(voice);
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            // 4096 zero bytes give the file some content for the later upload and playback.
            out.write(new byte[4096]);
        }
        // Moving the clock on 3000 ms is what makes the recorded length show as 3''.
        AppHost.idleFor(3000);
        tap(voice.findViewById(R.id.btn_record));
        assertTrue(voice.isFinishing());
        return recorded;
    }

    // ---- the jobs ----

    /** J55: logged out the tab shows zeros and asks for login; logged in it shows the account and opens every entry. */
    @Test
    public void myPage() {
        MainActivity main = mineTab();
        assertTrue(texts(main).toString(), texts(main).toString().contains("0.00"));
        // The login prompt stays visible while no session exists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mine_login).getVisibility());
        tap(main.findViewById(R.id.rl_balance));
        // When logged out, the balance entry starts LoginActivity instead of the recharge screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppHost.login("13800000001");
        // Switching to the home tab and back shows the mine tab again after the login.
        main.findViewById(R.id.tv_home).performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_mine).performClick();
        AppHost.idle();
        String shown = texts(main).toString();
        for (String text : new String[]{"小鹿", "ID:100001", "200.00", "36.00", "120"}) {
            assertTrue(shown, shown.contains(text));
        }
        // The tab stores user_type 1 for this account; -1 is only the default returned when
        // nothing is stored.
        assertEquals(1, PreferenceHelper.getInstance(main).getInt("user_type", -1));

        // ids and screens are parallel arrays: entry i is tapped and must open screens[i], so any
        // change has to be made in both.
        int[] ids = {R.id.rl_mine_user, R.id.rl_balance, R.id.rl_bonus, R.id.rl_integral, R.id.tv_order, R.id.tv_discount,
                R.id.tv_mine_dynamic, R.id.tv_vip_center, R.id.tv_good_number, R.id.tv_play_with_application,
                R.id.tv_online_customer_service, R.id.tv_invite_friends, R.id.tv_setting};
        Class<?>[] screens = {UserEditActivity.class, PayPlatformActivity.class, WithdrawActivity.class,
                UserAccountBillListIntegralActivity.class, OrderCenterActivity.class, DiscountActivity.class,
                MyDynamicActivity.class, VipCenterActivity.class, GoodNumberActivity.class, PlayWithApplicationActivity.class,
                OnlineCustomerServiceActivity.class, InviteFriendsActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each entry is opened from main, so screens started earlier do not affect the next
            // one.
            assertEquals(screens[i], open(main, ids[i]).getClass());
        }
    }

    /** J56: edit nickname, signature, birthday, city, photos, video and voice, then save with uploads. */
    @Test
    public void editProfile() throws Exception {
        newUser("1391401");
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = mineTab();
        UserEditActivity edit = (UserEditActivity) open(main, R.id.rl_mine_user);

        Activity nick = open(edit, R.id.cet_nickname);
        // An empty nickname is refused with a toast before a valid one is saved.
        type(nick, R.id.et_body, "");
        tap(nick.findViewById(R.id.btn_save));
        assertEquals("请输入昵称", toast());
        type(nick, R.id.et_body, "新的昵称");
        tap(nick.findViewById(R.id.btn_save));
        // Returns the nickname screen's result to the edit screen; the sign screen below is
        // handled the same way.
        returnResult(edit, nick);
        Activity sign = open(edit, R.id.cet_sign);
        type(sign, R.id.et_body, "今天也要开心");
        tap(sign.findViewById(R.id.btn_save));
        returnResult(edit, sign);

        // A birthday in the future is taken as today.
        tap(edit.findViewById(R.id.cti_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 two years ahead is always in the future, so the shown birthday must be today's
        // date in yyyy-MM-dd form.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 2, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(texts(edit).toString(), texts(edit).toString().contains(today));
        Thread.sleep(100);
        // The city dialog's positive button accepts its preselected city without scrolling the
        // picker.
        tap(edit.findViewById(R.id.cti_city));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(texts(edit).toString(), texts(edit).toString().contains("北京市 北京市"));

        // Five pictures picked: the wall keeps four and hides its add tile; one is removed again.
        RecyclerView wall = edit.findViewById(R.id.rv_image);
        // With the wall empty, row 0 is the add tile.
        row(wall, 0).findViewById(R.id.siv_add).performClick();
        pick(edit, Uri.fromFile(png("a.png")), Uri.fromFile(png("b.png")), Uri.fromFile(png("c.png")), Uri.fromFile(png("d.png")), Uri.fromFile(png("e.png")));
        // Five picks leave four items and no add tile in the last row.
        assertEquals(4, wall.getAdapter().getItemCount());
        assertNull(row(wall, 3).findViewById(R.id.siv_add));
        row(wall, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting one of four pictures leaves three pictures plus the add tile again, so the
        // count stays 4 and the three pictures are what is saved.
        assertEquals(4, wall.getAdapter().getItemCount());
        assertNotNull(row(wall, 3).findViewById(R.id.siv_add));

        // A video over 10 MB is refused at save; a small one waits for review.
        tap(edit.findViewById(R.id.iv_video));
        // 11 << 20 bytes is over 10 MB, so the save is refused with the size toast.
        pick(edit, file("big.mp4", 11 << 20));
        tap(edit.findViewById(R.id.btn_save));
        assertEquals("视频大小不能超过10M", toast());
        tap(edit.findViewById(R.id.iv_video));
        Uri video = file("small.mp4", 2048);
        pick(edit, video);
        // A small video is accepted and marked as pending review before any save.
        assertEquals("待审核", ((TextView) edit.findViewById(R.id.tv_video_status)).getText().toString());

        // Voice: recorded on its screen, then played back here.
        File recorded = record(edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_play_record).getVisibility());
        assertEquals("3''", ((TextView) edit.findViewById(R.id.tv_play_record_minute)).getText().toString());
        // The playback shadow needs media info for this data source; 3000 ms matches the recorded
        // length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(edit, Uri.fromFile(recorded)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Starting playback resets the shown time to 0'', and the second tap stops it and shows
        // the full 3'' again.
        tap(edit.findViewById(R.id.rl_play_record));
        assertEquals("0''", ((TextView) edit.findViewById(R.id.tv_play_record_minute)).getText().toString());
        tap(edit.findViewById(R.id.rl_play_record));
        assertEquals("3''", ((TextView) edit.findViewById(R.id.tv_play_record_minute)).getText().toString());

        tap(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());
        MineResult.MineData data = mine();
        assertEquals("新的昵称", data.getUser().getNickName());
        assertEquals("今天也要开心", data.getUserDetail().getSign());
        assertEquals("北京市", data.getUserDetail().getCityName());
        // Three figure pictures remain after the deletion above; audit status 0 is the pending
        // state shown as awaiting review.
        assertEquals(3, data.getUserDetail().getFigureImgUrls().size());
        assertEquals(0, data.getUserDetail().getVideoAuditStatus());
        assertTrue(data.getUserDetail().getVoiceUrl(), data.getUserDetail().getVoiceUrl().contains("voice/"));
        // The voice URL points under voice/ and the saved duration is the 3 seconds recorded.
        assertEquals(3, data.getUserDetail().getVoiceDuration());
    }

    /** J56: a video under review can only be played; a removed voice intro is cleared on save. */
    @Test
    public void editProfileReviewStateAndRemoval() throws Exception {
        newUser("1391401");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Seeding a video and a 5-second voice through the service before the screen opens makes
        // the edit screen load them as existing data.
        HttpEngine.getUserService().updateUserDetail(videoAndVoice()).blockingFirst();
        MainActivity main = mineTab();
        UserEditActivity edit = (UserEditActivity) open(main, R.id.rl_mine_user);
        assertEquals("待审核", ((TextView) edit.findViewById(R.id.tv_video_status)).getText().toString());
        tap(edit.findViewById(R.id.rl_video_status));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the video is under review, the dialog hides the choose and delete buttons and
        // offers only play.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_video_choose).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_video_delete).getVisibility());
        tap(dialog.findViewById(R.id.btn_video_play));
        assertEquals(VideoActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // The kept voice, and then a new recording, are removed: the save clears the voice intro.
        assertEquals("5''", ((TextView) edit.findViewById(R.id.tv_play_record_minute)).getText().toString());
        tap(edit.findViewById(R.id.iv_play_record_close));
        // Closing the voice brings back the record button.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_record).getVisibility());
        record(edit);
        assertEquals("3''", ((TextView) edit.findViewById(R.id.tv_play_record_minute)).getText().toString());
        tap(edit.findViewById(R.id.iv_play_record_close));
        tap(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        // Removing both the kept and the new voice saves the voice URL as an empty string; the
        // seeded video stays pending.
        assertEquals("", mine().getUserDetail().getVoiceUrl());
        assertEquals(0, mine().getUserDetail().getVideoAuditStatus());
    }

    /**
     * Only the video URL, voice URL and voice duration are set; both URLs sit under the server's
     * base URL so they can be served.
     */
    private static com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean videoAndVoice() {
        com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean bean = new com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean();
        bean.videoUrl = AppHost.server().baseUrl() + "files/video/intro.mp4";
        bean.voiceUrl = AppHost.server().baseUrl() + "files/voice/intro.m4a";
        bean.voiceDuration = 5;
        return bean;
    }

    /** J92: the avatar is picked, cropped and handed back to the profile, which uploads it on save. */
    @Test
    public void changeAvatar() throws Exception {
        newUser("1391401");
        MainActivity main = mineTab();
        UserEditActivity edit = (UserEditActivity) open(main, R.id.rl_mine_user);
        // Tapping the avatar opens PhotoPreviewActivity, which owns picking and cropping.
        PhotoPreviewActivity preview = (PhotoPreviewActivity) open(edit, R.id.civ_header);

        tap(preview.findViewById(R.id.bar_right_text));
        String[] asked = shadowOf(preview).getLastRequestedPermission().requestedPermissions;
        // Calling onRequestPermissionsResult directly with request code 1 and every result -1
        // (PERMISSION_DENIED) acts out a refusal, which shows the file-permission toast.
        preview.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertEquals("拒绝了文件读写权限！", toast());

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(preview.findViewById(R.id.bar_right_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery));
        // The picked picture is put in the directory the preview screen reads pictures from.
        File gallery = new File(PhotoPreviewActivity.getPictureDirectory(preview), "picked.png");
        png(gallery);
        pick(preview, Uri.fromFile(gallery));
        Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A PNG is written at the crop intent's EXTRA_OUTPUT path before RESULT_OK is delivered,
        // so the screen finds a cropped file where it asked for one.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent());
        tap(preview.findViewById(R.id.bar_left_text));
        // Leaving through the left bar button sets a result that carries the cropped header URI.
        assertNotNull(shadowOf(preview).getResultIntent().getParcelableExtra("extra_response_header_uri"));
        returnResult(edit, preview);

        tap(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());
        String avatar = mine().getUser().getSmallHeadImgUrl();
        assertTrue(avatar, avatar.contains("header/"));
        // The uploaded avatar URL is under header/ and answers with HTTP 200, so the file was
        // stored on the server.
        assertEquals(200, AppHost.httpStatus(avatar));
        ImageView shown = mineTab().findViewById(R.id.rl_mine_user).findViewById(R.id.iv_header);
        // The refreshed mine tab loads the new avatar; the test waits until the header view holds
        // a bitmap.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
    }

    /** J57: amounts on the pay button; Alipay and WeChat stay unpaid; the bonus balance is checked by the server. */
    @Test
    public void recharge() throws Exception {
        newUser("1391401");
        MainActivity main = mineTab();
        PayPlatformActivity pay = (PayPlatformActivity) open(main, R.id.rl_balance);
        TextView button = pay.findViewById(R.id.btn_pay);
        // With nothing chosen, the pay button shows the default 50.00 amount; grid item 2 switches
        // it to 500.00.
        assertEquals("支付50.00元", button.getText().toString());
        clickGridItem(pay.findViewById(R.id.nsg_money), 2);
        assertEquals("支付500.00元", button.getText().toString());
        type(pay, R.id.et_money, "88");
        assertEquals("支付88.00元", button.getText().toString());
        type(pay, R.id.et_money, "12.5");
        // "12.5" shows 0.00 while "88" shows 88.00, so a typed amount with a fraction is not taken
        // as the sum to pay.
        assertEquals("支付0.00元", button.getText().toString());
        // The amount is set back to 88 before any channel is tried.
        type(pay, R.id.et_money, "88");

        tap(button);
        // The default channel ends in a failure toast, and the test waits for it.
        waitFor(() -> "支付失败".equals(toast()));
        tap(pay.findViewById(R.id.rl_wechat_pay));
        tap(button);
        // The second channel also leaves the screen open.
        assertFalse(pay.isFinishing());
        tap(pay.findViewById(R.id.rl_income_pay));
        tap(button);
        // A fresh account has no bonus, so paying from it shows the insufficient-bonus toast and
        // the balance stays 0.
        assertEquals("收益不足", toast());
        assertFalse(pay.isFinishing());
        assertEquals(0.0, mine().getUserAccount().getBalance(), 0.001);
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.tv_bonus)).getText().toString());
        // The bonus row's parent holds exactly two texts, the label and the amount.
        assertEquals(Arrays.asList("余额", "0.00"), texts((View) pay.findViewById(R.id.tv_bonus).getParent()));
    }

    /** J57, J58, J62, J63: a bonus recharge closes the screen; the three bills list the moves, 15 a page. */
    @Test
    public void bills() {
        // This fixed account has enough bonus to pay 1 from it, which succeeds and closes the
        // screen.
        AppHost.login("13800000002");
        MainActivity main = mineTab();
        PayPlatformActivity pay = (PayPlatformActivity) open(main, R.id.rl_balance);
        tap(pay.findViewById(R.id.rl_income_pay));
        type(pay, R.id.et_money, "1");
        tap(pay.findViewById(R.id.btn_pay));
        assertEquals("充值成功", toast());
        assertTrue(pay.isFinishing());
        // Fifteen more recharges through the service make sixteen records, one more than a page of
        // 15.
        for (int i = 0; i < 15; i++) {
            HttpEngine.getPayService().bounsRecharge(1).blockingFirst();
        }

        Activity balance = open(pay, R.id.bar_right_text);
        RecyclerView list = balance.findViewById(R.id.recycler_view);
        // rows is the adapter's own data list, so it grows in place when the next page is
        // appended.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(15, rows.size());
        assertTrue(texts(balance).toString(), texts(balance).toString().contains("+1.00"));
        list.scrollToPosition(15);
        // Binding row 15 at the end of the list triggers loading of the next page.
        row(list, 15);
        AppHost.idle();
        assertTrue(String.valueOf(rows.size()), rows.size() > 15);

        Activity withdraw = open(main, R.id.rl_bonus);
        Activity bonus = open(withdraw, R.id.bar_right_text);
        // Each bonus recharge also appears in the bonus bill as -1.00 with its recharge label.
        assertTrue(texts(bonus).toString(), texts(bonus).toString().contains("-1.00"));
        assertTrue(texts(bonus).toString(), texts(bonus).toString().contains("收益充值"));

        newUser("1391401");
        // A daily sign-in through the service gives the new account a +5.00 integral record.
        HttpEngine.getDailyMissionService().signIn().blockingFirst();
        main = mineTab();
        Activity integral = open(main, R.id.rl_integral);
        assertTrue(texts(integral).toString(), texts(integral).toString().contains("每日签到"));
        assertTrue(texts(integral).toString(), texts(integral).toString().contains("+5.00"));
    }

    /** J59, J60: withdrawing needs a bound Alipay account and enough bonus. */
    @Test
    public void withdrawBonus() {
        AppHost.login("13800000003");
        MainActivity main = mineTab();
        WithdrawActivity withdraw = (WithdrawActivity) open(main, R.id.rl_bonus);
        assertTrue(texts(withdraw).toString(), texts(withdraw).toString().contains("未绑定"));
        tap(withdraw.findViewById(R.id.btn_withdraw));
        // Withdrawing without a bound account is refused first.
        assertEquals("请先绑定提现账户", toast());

        Activity bind = open(withdraw, R.id.cti_withdraw_account);
        tap(bind.findViewById(R.id.btn_bind));
        // Binding checks the account field before the name field.
        assertEquals("请输入支付宝账户", toast());
        type(bind, R.id.cet_alipay_id, "mia@example.com");
        tap(bind.findViewById(R.id.btn_bind));
        assertEquals("请输入真实姓名", toast());
        type(bind, R.id.cet_alipay_name, "米娅");
        tap(bind.findViewById(R.id.btn_bind));
        assertEquals("绑定成功", toast());
        returnResult(withdraw, bind);
        assertTrue(texts(withdraw).toString(), texts(withdraw).toString().contains("mia@example.com"));

        tap(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals("请输入提现金额", toast());
        type(withdraw, R.id.et_money, "1000");
        tap(withdraw.findViewById(R.id.btn_withdraw));
        // Asking for 1000 is more than the bonus held, so nothing changes.
        assertEquals("可提现奖金不足", toast());
        type(withdraw, R.id.et_money, "4");
        tap(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals("提现成功", toast());
        // Withdrawing 4 leaves 6.00, so the account held 10.00 of bonus before; the server agrees
        // after the call.
        assertEquals("6.00", ((TextView) withdraw.findViewById(R.id.tv_bonus)).getText().toString());
        assertEquals(6.0, mine().getUserAccount().getBonus(), 0.001);
        assertEquals("mia@example.com", mine().getUserAccount().getAlipayId());
    }

    /** J61: real-name authentication from the withdraw screen: its checks, both photos uploaded, then pending. */
    @Test
    public void realNameAuthentication() throws Exception {
        newUser("1391401");
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = mineTab();
        WithdrawActivity withdraw = (WithdrawActivity) open(main, R.id.rl_bonus);
        assertTrue(texts(withdraw).toString(), texts(withdraw).toString().contains("未认证"));
        tap(withdraw.findViewById(R.id.btn_withdraw));
        // A fresh account is neither authenticated nor bound, and the authentication toast comes
        // first, so that check runs before the binding check.
        assertEquals("请先完成实名认证", toast());

        Activity auth = open(withdraw, R.id.cti_withdraw_auth);
        tap(auth.findViewById(R.id.btn_add_auth));
        assertEquals("请输入真实姓名", toast());
        type(auth, R.id.cet_username, "张三");
        tap(auth.findViewById(R.id.btn_add_auth));
        assertEquals("请输入身份证号", toast());
        type(auth, R.id.cet_user_id_card, "11010519491231");
        tap(auth.findViewById(R.id.btn_add_auth));
        // A 14-character ID number is refused; the 18-character one ending in X passes the format
        // check.
        assertEquals("请输入正确的身份证号", toast());
        type(auth, R.id.cet_user_id_card, "11010519491231002X");
        tap(auth.findViewById(R.id.btn_add_auth));
        // Both sides of the card must be picked before submitting goes through.
        assertEquals("请提交身份证正反面照", toast());
        tap(auth.findViewById(R.id.iv_id_card_front));
        pick(auth, Uri.fromFile(png("front.png")));
        tap(auth.findViewById(R.id.iv_id_card_reverse));
        pick(auth, Uri.fromFile(png("reverse.png")));
        tap(auth.findViewById(R.id.btn_add_auth));
        waitFor(auth::isFinishing);
        assertEquals("提交成功，等待审核", toast());
        returnResult(withdraw, auth);
        assertTrue(texts(withdraw).toString(), texts(withdraw).toString().contains("审核中"));
        // Status 1 is the pending-review state the withdraw screen shows after the result comes
        // back.
        assertEquals(1, mine().getUserAccount().getAuthApplyStatus());
    }

    /** J64: coupons are only shown from the mine tab; from the order summary one is picked. */
    @Test
    public void myCoupons() {
        newUser("1391401");
        MainActivity main = mineTab();
        DiscountActivity view = (DiscountActivity) open(main, R.id.tv_discount);
        assertTrue(texts(view).toString(), texts(view).toString().contains("新人无门槛券"));
        row(view.findViewById(R.id.recycler_view), 0).performClick();
        AppHost.idle();
        // Opened from the mine tab, the coupon list only shows coupons; tapping one does not close
        // it.
        assertFalse(view.isFinishing());

        // The order summary is launched directly with a start time one hour ahead (3600_000 ms).
        AddOrderDetailActivity.launch(main, 2, 1, "王者荣耀", System.currentTimeMillis() + 3600_000, 2, 20, "");
        AddOrderDetailActivity order = (AddOrderDetailActivity) AppHost.next(main);
        assertTrue(texts(order).toString(), texts(order).toString().contains("2张可用"));
        DiscountActivity select = (DiscountActivity) open(order, R.id.cti_coupon);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // The first coupon's name and amount are read before the click, because the click closes
        // the list.
        String name = ((TextView) row(list, 0).findViewById(R.id.tv_discount_name)).getText().toString();
        String amount = ((TextView) row(list, 0).findViewById(R.id.tv_discount)).getText().toString();
        row(list, 0).performClick();
        AppHost.idle();
        assertTrue(name, select.isFinishing());
        // The summary then shows the picked coupon's amount as a deduction with two decimals.
        assertTrue(texts(order).toString(), texts(order).toString().contains("-¥" + amount + ".00"));
    }

    /** J65: the VIP centre shows level, gap and benefits; the rules open as a web page. */
    @Test
    public void vipCentre() {
        AppHost.login("13800000001");
        MainActivity main = mineTab();
        Activity vip = open(main, R.id.tv_vip_center);
        String shown = texts(vip).toString();
        // VIP1, a gap of 180 and the listed benefits are what the server holds for this fixed
        // login.
        for (String text : new String[]{"VIP1", "距离下一等级还差180", "专属标识", "已获得", "V2获得"}) {
            assertTrue(shown, shown.contains(text));
        }
        Activity rules = open(vip, R.id.bar_right_text);
        assertEquals(MyBaseWebActivity.class, rules.getClass());
        // The rules page gets its URL through the extra_url extra, which must be under the
        // server's base URL.
        assertTrue(rules.getIntent().getStringExtra("extra_url").startsWith(AppHost.server().baseUrl()));
    }

    /** J66: a nice number is bound with its activation code, once. */
    @Test
    public void bindNiceNumber() {
        newUser("1391401");
        MainActivity main = mineTab();
        Activity good = open(main, R.id.tv_good_number);
        tap(good.findViewById(R.id.btn_bind));
        // An empty code is refused before any lookup, then an unknown code is refused by the
        // server.
        assertEquals("请输入激活码", toast());
        type(good, R.id.cet_good_number, "NOPE");
        tap(good.findViewById(R.id.btn_bind));
        assertEquals("激活码无效", toast());
        type(good, R.id.cet_good_number, "NICE6666");
        tap(good.findViewById(R.id.btn_bind));
        assertEquals("绑定成功", toast());
        assertTrue(good.isFinishing());
        // A valid code changes the account's code to 666666.
        assertEquals("666666", mine().getUser().getMmdCode());

        good = open(main, R.id.tv_good_number);
        type(good, R.id.cet_good_number, "NICE6666");
        tap(good.findViewById(R.id.btn_bind));
        // The same code cannot be bound a second time, even by the account that used it.
        assertEquals("激活码已被使用", toast());
    }
}
