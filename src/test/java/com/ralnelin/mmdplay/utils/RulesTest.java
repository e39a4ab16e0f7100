/*
 * Robolectric tests of shared rules the screens rely on: the click throttle that both click
 * filters share, fixed and relative date formats, money and score rounding, and how a voice post's
 * permission result is dispatched. The click and permission tests launch real screens and drive
 * them through views, while the date and number tests call DateUtils and NumberFormatUtils
 * directly with worked values. Relative times are built from now with the MINUTE, HOUR and DAY
 * constants so each case sits just before or exactly at a step.
 */
package com.ralnelin.mmdplay.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginWithPwdActivity;
import com.ralnelin.mmdplay.component.mine.InviteRecordListActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.widget.CommonEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The rules of the app's utils that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Spans in milliseconds: 60000, 3600000 and 86400000; 365 × DAY still fits easily in a long.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** One click per 500 ms across the woven listeners: ClickFilter (password eye) and ClickFilterHook (title back). */
    @Test
    public void clickInterval() {
        AppHost.login("13800000001");
        CommonEditText password = AppHost.launch(LoginWithPwdActivity.class).findViewById(R.id.cet_password);
        View eye = password.getImageview();
        Activity records = AppHost.launch(InviteRecordListActivity.class);
        View back = records.findViewById(R.id.bar_left_icon);

        // Putting the last click a full interval back lets the next click through without
        // sleeping.
        ClickFilter.setLastClickTime(System.currentTimeMillis() - ClickFilter.getClickInterval());
        eye.performClick();
        assertTrue(shown(password));
        // The second eye click and the back click both fall within the interval of the first
        // accepted click, so the password stays shown and the screen stays open.
        eye.performClick();
        assertTrue("a second click within the interval is dropped", shown(password));
        back.performClick();
        assertFalse("the hook's listeners share the last click time", records.isFinishing());

        // 400 ms ago is still inside the interval, so back is dropped again.
        ClickFilter.setLastClickTime(System.currentTimeMillis() - 400);
        back.performClick();
        assertFalse(records.isFinishing());
        // Once back is accepted it restarts the shared interval, so the eye click right after is
        // dropped and the password stays shown.
        ClickFilter.setLastClickTime(System.currentTimeMillis() - ClickFilter.getClickInterval());
        back.performClick();
        assertTrue(records.isFinishing());
        eye.performClick();
        assertTrue("the hook's accepted click starts the interval for ClickFilter too", shown(password));
    }

    /**
     * Shown means the field uses the transformation that reveals its text.
     */
    private static boolean shown(CommonEditText password) {
        return password.getEdittext().getTransformationMethod() instanceof HideReturnsTransformationMethod;
    }

    /** Fixed formats are zero-padded and 24-hour; relative times step at a minute, an hour, a day, 30 and 365 days. */
    @Test
    public void dateFormats() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so t is exact to the second in the
        // default time zone.
        c.clear();
        c.set(2019, Calendar.MAY, 1, 20, 5, 9);
        long t = c.getTimeInMillis();
        assertEquals("2019-05-01", DateUtils.formatDate(t));
        assertEquals("2019-05-01 20:05:09", DateUtils.formatDateTime(t));
        assertEquals("2019-05-01 20:05", DateUtils.formatDateMinute(t));
        assertEquals("05-01 20:05", DateUtils.formatShortDateMinute(t));
        assertEquals("05-01", DateUtils.formatShortDate(t));
        assertEquals("05月01日", DateUtils.formatChineseMonthDay(t));
        assertEquals("20:05", DateUtils.formatTime(t));

        long now = System.currentTimeMillis();
        // 55 s ago is still 刚刚 and 60 s is one minute; each pair below sits just before and at a
        // step.
        assertEquals("刚刚", DateUtils.getRelativeTime(now - MINUTE + 5000));
        assertEquals("1分钟前", DateUtils.getRelativeTime(now - MINUTE));
        assertEquals("59分钟前", DateUtils.getRelativeTime(now - HOUR + 30_000));
        assertEquals("1小时前", DateUtils.getRelativeTime(now - HOUR));
        assertEquals("23小时前", DateUtils.getRelativeTime(now - DAY + MINUTE));
        assertEquals("1天前", DateUtils.getRelativeTime(now - DAY));
        // Months go in 30-day steps: 30 days less an hour is still 29 days, 30 days is 1 month.
        assertEquals("29天前", DateUtils.getRelativeTime(now - 30 * DAY + HOUR));
        assertEquals("1个月前", DateUtils.getRelativeTime(now - 30 * DAY));
        // Months count up to just under 365 days, where 12 months becomes 1 year.
        assertEquals("12个月前", DateUtils.getRelativeTime(now - 365 * DAY + HOUR));
        assertEquals("1年前", DateUtils.getRelativeTime(now - 365 * DAY));
        long future = now + HOUR;
        // A future time gets the minute format instead of relative text.
        assertEquals(DateUtils.formatDateMinute(future), DateUtils.getRelativeTime(future));

        // The OrDate variant keeps relative text below a day and gives the plain date from one day
        // on.
        assertEquals("2小时前", DateUtils.getRelativeTimeOrDate(now - 2 * HOUR));
        assertEquals(DateUtils.formatDate(now - DAY), DateUtils.getRelativeTimeOrDate(now - DAY));
        assertEquals(DateUtils.formatDateMinute(future), DateUtils.getRelativeTimeOrDate(future));
    }

    /** Money shows two decimals, scores one, rounded half up on the decimal value, never in E notation. */
    @Test
    public void numberFormats() {
        assertEquals("12.50", NumberFormatUtils.formatTwoDecimals(12.5));
        assertEquals("0.00", NumberFormatUtils.formatTwoDecimals(0));
        // In double arithmetic 0.1 × 3 is slightly above 0.3 and 1.005 is stored slightly below
        // 1.005, yet they show 0.30 and 1.01, so rounding works on the decimal value.
        assertEquals("0.30", NumberFormatUtils.formatTwoDecimals(0.1 * 3));
        assertEquals("1.01", NumberFormatUtils.formatTwoDecimals(1.005));
        assertEquals("39.50", NumberFormatUtils.formatTwoDecimals(15 * 3 - 5.5));
        assertEquals("12345678.90", NumberFormatUtils.formatTwoDecimals(12345678.9));
        // One decimal, half up: 4.45 gives 4.5, 4.449 gives 4.4, and a whole 5 gets a trailing .0.
        assertEquals("4.5", NumberFormatUtils.formatOneDecimal(4.45));
        assertEquals("4.4", NumberFormatUtils.formatOneDecimal(4.449));
        assertEquals("5.0", NumberFormatUtils.formatOneDecimal(5));
    }

    /** A topic's voice post: only the missing permission is asked; refused or interrupted runs the failure, granted the success. */
    @Test
    public void permissionDispatch() {
        AppHost.login("13800000001");
        // Audio is granted and storage denied, so only the storage permission is requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SnsTopicDetailActivity topic = AppHost.launch(SnsTopicDetailActivity.class, new Intent().putExtra("extra_topic_id", 1));
        publishVoice(topic);
        Object request = shadowOf(topic).getLastRequestedPermission();
        String[] asked = shadowOf(topic).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // A denied result with request code 2 gives the refusal toast and starts no screen.
        topic.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了录音权限！", ShadowToast.getTextOfLatestToast());
        assertNull(started(topic));

        ShadowToast.reset();
        // An empty result, as when the request is interrupted, counts as a refusal too.
        topic.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals("拒绝了录音权限！", ShadowToast.getTextOfLatestToast());

        // The grant is made in the shadow application first; the granted result then starts
        // VoiceActivity with type 3 and the topic id 1 as voice id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        topic.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent voice = started(topic);
        assertEquals(VoiceActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(3, voice.getIntExtra("extra_voice_type", 0));
        assertEquals(1, voice.getIntExtra("extra_voice_id", 0));

        ShadowToast.reset();
        // With both permissions held, the tap starts the recorder directly: the last request is
        // still the same object and no toast is shown.
        publishVoice(topic);
        assertSame("granted already: no new request", request, shadowOf(topic).getLastRequestedPermission());
        assertEquals(VoiceActivity.class.getName(), started(topic).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the join dialog and picks voice, idling after each click so the dialog can appear and
     * the request or start can run.
     */
    private static void publishVoice(Activity topic) {
        topic.findViewById(R.id.btn_join).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_voice).performClick();
        AppHost.idle();
    }

    /** The screen the activity started last, past the system's permission dialog. */
    private static Intent started(Activity activity) {
        Intent intent;
        // Drains started intents, skipping any without a component, and returns the first with
        // one, or null when none are left.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
