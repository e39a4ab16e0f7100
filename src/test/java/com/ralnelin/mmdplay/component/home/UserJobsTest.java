/*
 * Robolectric tests that drive the user profile screens against the server reached through
 * AppHost.server(), acting either as a guest or as a user logged in with AppHost.login. Each test
 * seeds server data through HomeJobsTest.api with a user's token and launches UserDetailActivity
 * through profile. It then taps views and checks shown texts, started intents, dialogs, toasts,
 * and server state read back through account or by reflection. crowdId looks up numbered users by
 * nickname search, so the tests never rely on the ids the server assigns. Steps inside a test
 * depend on each other, because later assertions read server state that earlier taps changed.
 */
package com.ralnelin.mmdplay.component.home;

import static com.ralnelin.mmdplay.AppHost.png;
import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.texts;
import static com.ralnelin.mmdplay.AppHost.toast;
import static com.ralnelin.mmdplay.AppHost.waitFor;

import static com.ralnelin.mmdplay.component.home.HomeJobsTest.account;
import static com.ralnelin.mmdplay.component.home.HomeJobsTest.api;
import static com.ralnelin.mmdplay.component.home.HomeJobsTest.crowdMobile;
import static com.ralnelin.mmdplay.component.home.HomeJobsTest.data;
import static com.ralnelin.mmdplay.component.home.HomeJobsTest.opened;
import static com.ralnelin.mmdplay.component.home.HomeJobsTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity;
import com.ralnelin.mmdplay.component.discovery.DynamicActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.PayPlatformActivity;
import com.ralnelin.mmdplay.model.beans.EvaluationListItem;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.model.beans.user.UserIntimacyListResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * The server is obtained before Rx is made synchronous and HomeJobsTest.crowd() runs, so every
     * later api call and baseUrl lookup reaches the same instance.
     */
    @Before
    public void setUp() {
        AppHost.server();
        // Assertions placed directly after a tap, such as toast checks, depend on requests
        // finishing within that tap.
        AppHost.synchronousRx();
        HomeJobsTest.crowd();
    }

    /** J16: a profile's fields, skills (3, then all), portrait, posts; follow; a guest is sent to login; the own profile has no action bar. */
    @Test
    public void viewProfile() throws Exception {
        // Raw id 2 with nobody logged in: the follow tap below must go to LoginActivity, while the
        // post links still open without a login.
        UserDetailActivity guest = profile(2);
        // containsAll checks only that the texts are present, not their order; the location is
        // expected as two parts joined by a space.
        assertTrue(texts(guest).containsAll(Arrays.asList("阿杰", "ID: 100002", "国服打野，带你上分", "上海市 上海市", "王者荣耀", "英雄联盟")));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.rl_add_order).getVisibility());
        // This profile has no voice clip yet, so its voice row is hidden; a clip is set for
        // another user further down.
        assertEquals(View.GONE, guest.findViewById(R.id.rl_voice).getVisibility());
        tap(guest.findViewById(R.id.tv_is_follow));
        opened(guest, LoginActivity.class);
        // Position 0 opens that post's detail, while the separate enter link opens the whole post
        // list.
        tap(row(guest.findViewById(R.id.rv_sns_article), 0));
        opened(guest, CommunityDetailActivity.class);
        tap(guest.findViewById(R.id.tv_sns_article_enter));
        opened(guest, DynamicActivity.class);

        AppHost.login(crowdMobile(7));
        // The clip is written with crowd member 2's own token while crowd member 7 is logged in; a
        // voiceDuration of 7 should render as 00:07''.
        api("user/updateUserDetail", token(crowdMobile(2)), "{\"voiceUrl\":\"" + AppHost.server().baseUrl() + "files/voice.mp3\",\"voiceDuration\":7}");
        // crowdId(2) is the server's id for the second crowd member, which need not be 2 like the
        // guest profile above.
        UserDetailActivity p = profile(crowdId(2));
        assertTrue(texts(p).contains("00:07''"));
        // 筛选员02 registered without a city; the header keeps the nickname's width.
        assertFalse(texts(p).toString(), texts(p).toString().contains("null"));
        // A width of 0 would mean the empty city squeezed the nickname out of the header.
        assertTrue(p.findViewById(R.id.tv_nickname).getWidth() > 0);
        assertEquals(View.GONE, profile(5).findViewById(R.id.rl_add_order).getVisibility());
        RecyclerView skills = p.findViewById(R.id.rv_user_skill);
        TextView unfold = p.findViewById(R.id.tv_skill_unfold);
        // The list starts folded to 3 rows and this user has 4 skills, so unfolding adds exactly
        // one row and relabels the toggle; a second tap folds back to 3.
        assertEquals(3, data(skills).size());
        tap(unfold);
        assertEquals(4, data(skills).size());
        assertEquals("收起", unfold.getText().toString());
        tap(unfold);
        assertEquals(3, data(skills).size());
        // Here adapter position 1 and data index 1 are the same skill, so the extra sent to the
        // skill page can be compared with data(skills).get(1).
        tap(row(skills, 1));
        Intent skill = opened(p, SkillDetailActivity.class);
        assertEquals(((UserDetailResult.UserDetailData.UserPlaySkillListBean) data(skills).get(1)).getSkillTypeId(),
                skill.getIntExtra("extra_skill_type_id", 0));
        // The banner's first child is its page container, and that container's first child is the
        // shown portrait.
        tap(((ViewGroup) ((ViewGroup) p.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0));
        opened(p, ImageViewActivity.class);

        // Following only needs a logged-in viewer. The button also stays hidden on a freshly
        // launched profile, so the follow state comes from the server and not from this screen.
        tap(p.findViewById(R.id.tv_is_follow));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, p.findViewById(R.id.tv_is_follow).getVisibility());
        assertEquals(View.GONE, profile(crowdId(2)).findViewById(R.id.tv_is_follow).getVisibility());

        // The clip buffers without holding the screen, and one said to last 0'' plays to its end.
        String clip = AppHost.server().baseUrl() + "files/voice.mp3";
        api("user/updateUserDetail", token(crowdMobile(2)), "{\"voiceUrl\":\"" + clip + "\",\"voiceDuration\":0}");
        UserDetailActivity zero = profile(crowdId(2));
        // MediaInfo(1000, 500) gives the clip a 1000 ms duration and a 500 ms preparation delay,
        // so preparing the player does not finish inside the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 500));
        long clock = SystemClock.uptimeMillis();
        tap(zero.findViewById(R.id.rl_voice));
        // If the tap had waited through the preparation, at least 500 ms of uptime would have
        // passed.
        assertTrue(SystemClock.uptimeMillis() - clock < 500);
        // idleFor(500) passes the preparation delay; the 1500 ms real sleep then outlasts the 1000
        // ms clip before idle() runs what is pending.
        AppHost.idleFor(500);
        Thread.sleep(1500);
        AppHost.idle();
        // With a declared length of 0, the label ends at 00:00'' and does not go negative or keep
        // the last tick.
        assertEquals("00:00''", ((TextView) zero.findViewById(R.id.tv_voice_play)).getText().toString());

        // Crowd member 7 is the logged-in user, so this is the viewer's own profile.
        UserDetailActivity own = profile(crowdId(7));
        assertEquals(View.GONE, own.findViewById(R.id.ll_buttons).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.tv_is_follow).getVisibility());
        // The guard icon on one's own profile must open nothing: the latest dialog is still the
        // very same object as before the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(own.findViewById(R.id.iv_no_protect));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** J17: a skill's page, its evaluations 15 at a time (the next page follows the last row shown), and the own skill without the action bar. */
    @Test
    public void skillAndEvaluations() {
        AppHost.login(crowdMobile(3));
        UserDetailActivity p = profile(crowdId(1));
        tap(row(p.findViewById(R.id.rv_user_skill), 0));
        // AppHost.next returns the activity that the given one started.
        SkillDetailActivity skill = (SkillDetailActivity) AppHost.next(p);
        TextView size = skill.findViewById(R.id.tv_evaluation_size);
        // The count is read by dropping every non-digit from the label; for example, any label
        // whose only digits are 1 and 6 gives 16.
        int total = Integer.parseInt(size.getText().toString().replaceAll("\\D", ""));
        assertTrue(total >= 16);
        // The evaluation count is padded to two digits by %02d, so 16 reads "16" and 5 would read
        // "05"; price, order count and rating must match exactly.
        assertTrue(texts(skill).containsAll(Arrays.asList("英雄联盟", "0.10M币/局", "接单" + total + "次", "5.0", "评价" + String.format("%02d", 16))));
        assertEquals(View.VISIBLE, skill.findViewById(R.id.ll_buttons).getVisibility());
        // The page's gift bar: 筛选员03 has no M币, so the server's 7004 opens the recharge screen.
        tap(skill.findViewById(R.id.rl_gift));
        // The bar opens the gift sheet, the sheet's send button opens the quantity dialog, and
        // that dialog's confirm is what reaches the server.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_gift));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_protect));
        opened(skill, PayPlatformActivity.class);

        tap(skill.findViewById(R.id.btn_go_all_evaluation));
        SkillEvaluationListActivity all = (SkillEvaluationListActivity) AppHost.next(skill);
        assertTrue(texts(all).contains("评价列表"));
        RecyclerView list = all.findViewById(R.id.recycler_view);
        // Only the first 15 of at least 16 evaluations are loaded at first.
        assertEquals(15, data(list).size());
        // A new evaluation arrives while the first page is on screen; the next page still starts after the last row shown.
        HomeJobsTest.evaluate(token("13800000005"), token(crowdMobile(1)), "评价新");
        // Asking for adapter position 15, just past the 15 loaded rows, makes the list bind there
        // and load the next page.
        row(list, 15);
        AppHost.idle();
        Set<String> contents = new HashSet<>();
        for (Object row : data(list)) {
            contents.add(((EvaluationListItem) row).getContent());
        }
        // The row count and the number of distinct contents both equal the total read before the
        // new evaluation. So the second page neither repeats a row nor brings in the newer one,
        // yet it still reaches the oldest entry, "评价01".
        assertEquals(total, data(list).size());
        assertEquals(total, contents.size());
        assertTrue(contents.contains("评价01"));

        // Logged in as crowd member 1, the same first skill is the viewer's own, and its page
        // hides the action bar.
        AppHost.login(crowdMobile(1));
        UserDetailActivity own = profile(crowdId(1));
        tap(row(own.findViewById(R.id.rv_user_skill), 0));
        assertEquals(View.GONE, AppHost.next(own).findViewById(R.id.ll_buttons).getVisibility());
    }

    /** J18: the intimacy ranking, most intimate first, medals for the top 3; a row opens that user. */
    @Test
    public void intimacyRanking() {
        int target = crowdId(3);
        // Users with mobiles ending 1 to 4 each send gift 1 to the target, 5 − i times: 4, 3, 2
        // and 1 gifts. The ranking is expected to list user ids 1 to 4 in that order.
        for (int i = 1; i <= 4; i++) {
            api("gift/sendGift", token("1380000000" + i), "{\"fromUserId\":" + target + ",\"giftConfId\":1,\"giftNum\":" + (5 - i) + "}");
        }
        UserDetailActivity p = profile(target);
        // The profile shows only 3 of the 4 givers; the full list is on the ranking screen.
        assertEquals(3, data(p.findViewById(R.id.rv_user_intimacy)).size());
        tap(p.findViewById(R.id.tv_user_intimacy_enter));
        UserDetailIntimacyListActivity ranking = (UserDetailIntimacyListActivity) AppHost.next(p);
        assertTrue(texts(ranking).contains("亲密排行"));
        RecyclerView list = ranking.findViewById(R.id.recycler_view);
        List<Integer> order = new ArrayList<>();
        for (Object row : data(list)) {
            order.add(((UserIntimacyListResult.UserIntimacyData) row).getUserId());
        }
        assertEquals(Arrays.asList(1, 2, 3, 4), order);
        // In this list adapter positions run one ahead of the data: position 1 is user 1, position
        // 3 the third and last medal holder, and position 4 has none.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.iv_ranking).getVisibility());
        assertTrue(row(list, 4).findViewById(R.id.iv_ranking).getVisibility() != View.VISIBLE);
        // User 1's four gifts show as intimacy value "4".
        assertEquals("4", ((TextView) row(list, 1).findViewById(R.id.tv_intimacy_value)).getText().toString());
        tap(row(list, 2));
        assertEquals(2, opened(ranking, UserDetailActivity.class).getIntExtra("extra_user_id", 0));
    }

    /** J19: the gift sheet (balance, first gift chosen), quantity 1..99, sending; 7004 opens the recharge screen; a guest goes to login. */
    @Test
    public void sendGift() {
        int target = crowdId(4);
        UserDetailActivity guest = profile(target);
        // A guest tapping the gift bar is sent to login, and no sheet is shown.
        tap(guest.findViewById(R.id.rl_gift));
        opened(guest, LoginActivity.class);

        AppHost.login("13800000005");
        double balance = account("13800000005").get("balance").getAsDouble();
        UserDetailActivity p = profile(target);
        tap(p.findViewById(R.id.rl_gift));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The balance is formatted to two decimals in the default locale, matching how the sheet
        // prints it.
        assertEquals(String.format("%.2f", balance), ((TextView) sheet.findViewById(R.id.tv_balance)).getText().toString());
        assertTrue(AppHost.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("棒棒糖\n1M币", "玫瑰\n5M币", "+5亲密度")));
        // Position 1 selects the second gift, priced at 5, in place of the preselected first one.
        tap(row(sheet.findViewById(R.id.rv_gift), 1));
        tap(sheet.findViewById(R.id.rl_gift));
        Dialog send = ShadowDialog.getLatestDialog();
        TextView number = send.findViewById(R.id.tv_gift_number);
        TextView price = send.findViewById(R.id.tv_gift_price);
        assertEquals("玫瑰5.00M币", ((TextView) send.findViewById(R.id.tv_gift_name)).getText().toString());
        // Subtracting at quantity 1 leaves it at 1, which is the lower bound.
        tap(send.findViewById(R.id.tv_gift_subtract));
        assertEquals("1", number.getText().toString());
        // 100 additions from 1 stop at the cap of 99, so the price is 99 × 5 = 495.00.
        for (int i = 0; i < 100; i++) {
            send.findViewById(R.id.tv_gift_add).performClick();
        }
        assertEquals("99", number.getText().toString());
        assertEquals("495.00M币", price.getText().toString());
        // 97 subtractions from 99 leave 2, and 2 × 5 gives 10.00.
        for (int i = 0; i < 97; i++) {
            send.findViewById(R.id.tv_gift_subtract).performClick();
        }
        assertEquals("10.00M币", price.getText().toString());
        tap(send.findViewById(R.id.btn_protect));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // The server took exactly the shown price, and the profile's intimacy list now holds the
        // sender without being relaunched.
        assertEquals(balance - 10, account("13800000005").get("balance").getAsDouble(), 0.001);
        assertEquals(1, data(p.findViewById(R.id.rv_user_intimacy)).size());

        // Crowd member 5 cannot pay, so the confirm ends on the recharge screen and not in a
        // toast.
        AppHost.login(crowdMobile(5));
        UserDetailActivity poor = profile(target);
        tap(poor.findViewById(R.id.rl_gift));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_gift));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_protect));
        opened(poor, PayPlatformActivity.class);
    }

    /** J20: guarding a user shows the guard on the profile and opens the guard's; 7004 opens the recharge screen. */
    @Test
    public void guardUser() {
        int target = crowdId(6);
        AppHost.login("13800000001");
        double balance = account("13800000001").get("balance").getAsDouble();
        UserDetailActivity p = profile(target);
        assertEquals(View.VISIBLE, p.findViewById(R.id.iv_no_protect).getVisibility());
        tap(p.findViewById(R.id.iv_no_protect));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending without choosing a plan buys the first one, 7 days for 30, as the balance drop
        // of 30 below shows.
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("守护7天30M币", "守护30天100M币")));
        tap(dialog.findViewById(R.id.btn_protect));
        assertEquals("守护成功", ShadowToast.getTextOfLatestToast());
        assertEquals(balance - 30, account("13800000001").get("balance").getAsDouble(), 0.001);
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_protect).getVisibility());
        tap(p.findViewById(R.id.rl_protect));
        // The guard strip opens the guard's profile, user 1, whose mobile is the one logged in.
        assertEquals(1, opened(p, UserDetailActivity.class).getIntExtra("extra_user_id", 0));

        // Crowd member 7 guarding member 8 has too little balance, so the confirm opens recharge.
        AppHost.login(crowdMobile(7));
        UserDetailActivity poor = profile(crowdId(8));
        tap(poor.findViewById(R.id.iv_no_protect));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_protect));
        opened(poor, PayPlatformActivity.class);
    }

    /** J21: reporting a user: details required, a reason, up to 3 pictures uploaded, then sent; an unreadable picture and a refused permission fail. */
    @Test
    public void reportUser() throws Exception {
        AppHost.login(crowdMobile(9));
        UserDetailActivity p = profile(crowdId(10));
        tap(p.findViewById(R.id.iv_menu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_user));
        ReportUserRecordActivity report = (ReportUserRecordActivity) AppHost.next(p);
        // The title embeds the reported user's nickname, taken from the profile that was open.
        assertEquals("举报筛选员10原因", ((TextView) report.findViewById(R.id.tv_nickname)).getText().toString());
        // Sending with no details is refused before any reason or picture is checked.
        tap(report.findViewById(R.id.btn_report));
        assertEquals("请输入要补充的内容", ShadowToast.getTextOfLatestToast());

        // Position 3 of the reason list is the reason that the stored report is expected to carry.
        tap(row(report.findViewById(R.id.rv_report_title), 3));
        ((EditText) report.findViewById(R.id.et_detail)).setText("骂人");
        // With both permissions granted, tapping the add cell opens the picker at once and asks
        // for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Uri picture = Uri.fromFile(png("report.png"));
        // Four pictures are offered but only 3 are kept, and the last cell then shows a picture
        // and not the add button.
        pick(report, picture, picture, picture, picture);
        RecyclerView images = report.findViewById(R.id.rv_image);
        row(images, 0);
        assertEquals(3, images.getAdapter().getItemCount());
        assertNull(row(images, 2).findViewById(R.id.siv_add));
        tap(report.findViewById(R.id.btn_report));
        // The upload and the send finish off the test thread, so the toast is polled with waitFor.
        waitFor(() -> "举报成功".equals(toast()));
        assertTrue(report.isFinishing());
        // Reports are read from the server's private store fields by reflection, and the last
        // entry is the newest.
        List<?> reports = (List<?>) field(field(AppHost.server(), "store"), "reports");
        Object sent = reports.get(reports.size() - 1);
        assertEquals(Arrays.asList("侮辱诋毁", "骂人"), Arrays.asList(field(sent, "reason"), field(sent, "description")));
        // img holds the uploaded URLs joined by commas; the third must be served with status 200.
        String[] urls = ((String) field(sent, "img")).split(",");
        assertEquals(3, urls.length);
        assertEquals(200, AppHost.httpStatus(urls[2]));

        // This screen is launched directly, with the userId and userName extras that it reads.
        ReportUserRecordActivity again = (ReportUserRecordActivity) AppHost.launch(ReportUserRecordActivity.class,
                new Intent().putExtra("userId", crowdId(10)).putExtra("userName", "筛选员10"));
        ((EditText) again.findViewById(R.id.et_detail)).setText("广告");
        // A file that does not exist cannot be uploaded, so sending stops with the upload failure
        // toast.
        pick(again, Uri.fromFile(new File("/no/such/picture.png")));
        tap(again.findViewById(R.id.btn_report));
        waitFor(() -> "上传图片失败".equals(toast()));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // After one picture the add cell is at position 1. The permission answer is delivered by
        // hand with request code 1, and one denied permission is enough for the refusal toast.
        tap(row(again.findViewById(R.id.rv_image), 1).findViewById(R.id.siv_add));
        again.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了拍照和照片读取权限！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** A profile, opened as every caller does (UserDetailActivity.start). */
    private static UserDetailActivity profile(int userId) {
        return AppHost.launch(UserDetailActivity.class, new Intent().putExtra("extra_user_id", userId));
    }

    /**
     * Searches for the zero-padded nickname, for example i = 3 gives "筛选员03", with no token, and
     * takes the first hit's id; with no hit, get(0) throws.
     */
    private static int crowdId(int i) {
        JsonArray hits = api("search/searchUser", null, "{\"content\":\"" + String.format("筛选员%02d", i) + "\"}").getAsJsonArray("data");
        return hits.get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Taps the add cell (the picker opens) and answers the picker with these pictures. */
    private static void pick(ReportUserRecordActivity report, Uri... pictures) {
        RecyclerView images = report.findViewById(R.id.rv_image);
        // The add cell is always the last adapter position, whatever number of pictures is already
        // shown.
        tap(row(images, images.getAdapter().getItemCount() - 1).findViewById(R.id.siv_add));
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        Intent result = new Intent();
        // The first picture starts the ClipData and the rest are added as items, so at least one
        // picture must be passed or pictures[0] throws.
        ClipData clip = ClipData.newRawUri("pictures", pictures[0]);
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(pictures[i]));
        }
        result.setClipData(clip);
        // RESULT_OK with the clip is handed to the activity's result handling, and idle() lets the
        // image list rebind.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, result);
        AppHost.idle();
    }

    /** A field of the server stand-in's state (it offers no query for reports). */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses;
        // setAccessible allows reading private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
