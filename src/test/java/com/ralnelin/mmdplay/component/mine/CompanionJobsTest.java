/*
 * Robolectric tests for the companion screens reached from the mine tab: skill application and
 * deletion, the level centre, unit price and discount, the help list, online customer service and
 * invitations. Each test gets an account either from MineJobsTest.newUser, which registers a fresh
 * number, or from a fixed login whose server data the assertions expect. It then opens
 * MainActivity on its mine tab and walks the screens with the shared helpers open, tap, type and
 * clickGridItem. Results are checked in the texts and toasts the screens show and, where possible,
 * read back through HttpEngine services.
 */
package com.ralnelin.mmdplay.component.mine;

import static com.ralnelin.mmdplay.component.mine.MineJobsTest.clickGridItem;
import static com.ralnelin.mmdplay.component.mine.MineJobsTest.mineTab;
import static com.ralnelin.mmdplay.component.mine.MineJobsTest.newUser;
import static com.ralnelin.mmdplay.component.mine.MineJobsTest.open;
import static com.ralnelin.mmdplay.AppHost.returnResult;
import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.texts;
import static com.ralnelin.mmdplay.AppHost.toast;
import static com.ralnelin.mmdplay.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.message.ChatActivity;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.beans.skill.AddSkillApplyRecordBean;
import com.ralnelin.mmdplay.model.beans.skill.UserPlaySkillResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompanionJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of synchronousRx, so each test starts from the same host
        // setup.
        AppHost.server();
        AppHost.synchronousRx();
    }

    /**
     * Each call taps the entry again and returns a newly started screen, so it shows whatever the
     * server holds at that moment.
     */
    private static Activity application(MainActivity main) {
        return open(main, R.id.tv_play_with_application);
    }

    /** J67, J68: a skill is applied for with its text and pictures, passes review, and is deleted again. */
    @Test
    public void applyForAndDeleteSkill() throws Exception {
        // A fresh number means the account starts with no skill records and at the lowest
        // companion level.
        newUser("1391402");
        MainActivity main = mineTab();
        Activity apply = application(main);
        assertTrue(texts(apply).toString(), texts(apply).toString().contains("P0"));
        // Item 0 of the skill-type grid is the skill this test applies for; clickGridItem builds
        // the item view itself and idles afterwards.
        clickGridItem(apply.findViewById(R.id.nsg_skill_type_apply), 0);
        SkillTypeApplyActivity skill = (SkillTypeApplyActivity) AppHost.next(apply);
        assertTrue(texts(skill).toString(), texts(skill).toString().contains("申请王者荣耀服务"));

        // Save is tried with nothing filled in and then with only the text, so the description
        // check is proved to run before the picture check.
        tap(skill.findViewById(R.id.bar_right_text));
        assertEquals("请输入服务介绍", toast());
        type(skill, R.id.et_skill_description, "星耀打野，陪玩耐心");
        tap(skill.findViewById(R.id.bar_right_text));
        assertEquals("请上传服务介绍图", toast());
        // Granted before the add tile is tapped, because the picker it opens needs storage and
        // camera access.
        MineJobsTest.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With no picture chosen yet, row 0 of the picture list is the add tile.
        row(skill.findViewById(R.id.recycler_view), 0).findViewById(R.id.siv_add).performClick();
        Uri shot = Uri.fromFile(AppHost.png("shot.png"));
        AppHost.pick(skill, shot);
        tap(skill.findViewById(R.id.tv_example));
        assertTrue(shadowOf(skill).getNextStartedActivity().getComponent().getClassName().endsWith("ImageViewActivity"));
        tap(skill.findViewById(R.id.bar_right_text));
        // Submitting is not finished when tap returns, so the test waits until the screen closes.
        AppHost.waitFor(skill::isFinishing);

        // Reopening shows the record just submitted, now with its passed-review label.
        apply = application(main);
        assertTrue(texts(apply).toString(), texts(apply).toString().contains("审核成功"));
        clickGridItem(apply.findViewById(R.id.nsg_skill_type_apply), 0);
        skill = (SkillTypeApplyActivity) AppHost.next(apply);
        assertTrue(texts(skill).toString(), texts(skill).toString().contains("星耀打野，陪玩耐心"));
        tap(skill.findViewById(R.id.btn_delete));
        // getLatestDialog returns the confirmation dialog the delete button has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("是否删除？"));
        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(skill.isFinishing());

        // Once the record is deleted, the passed-review label no longer appears.
        apply = application(main);
        assertFalse(texts(apply).toString(), texts(apply).toString().contains("审核成功"));
    }

    /** J69: the companion level centre shows the level, the gap and the benefits; the rules open as a page. */
    @Test
    public void levelCentre() {
        AppHost.login("13800000001");
        // The level centre opens from the application screen, not from the mine tab.
        Activity level = open(application(mineTab()), R.id.rl_pay_level);
        String shown = texts(level).toString();
        // Level P3 and a gap of 1100 are what the server holds for this fixed login.
        for (String text : new String[]{"P3", "距离下一等级还差1100", "优先推荐", "已获得"}) {
            assertTrue(shown, shown.contains(text));
        }
        assertEquals(MyBaseWebActivity.class, open(level, R.id.bar_right_text).getClass());
    }

    /** J70: nothing is sent before a skill is chosen; locked price tiers are ignored; price and discount are saved. */
    @Test
    public void priceAndDiscount() {
        newUser("1391402");
        // Seeding a skill record straight through the service gives the price screen a skill to
        // choose without going through the application screens.
        AddSkillApplyRecordBean record = new AddSkillApplyRecordBean();
        record.skillTypeId = 2;
        record.skillContent = "会架枪";
        record.skillImg = AppHost.server().baseUrl() + "files/seed/shot-1.png";
        HttpEngine.getSkillService().addSkillApplyRecord(record).blockingFirst();
        MainActivity main = mineTab();
        PlayUnitPriceActivity price = (PlayUnitPriceActivity) open(application(main), R.id.rl_price);
        // Saving before a skill is chosen leaves the screen open.
        tap(price.findViewById(R.id.bar_right_text));
        assertFalse(price.isFinishing());

        Activity choose = open(price, R.id.rl_pay_type);
        row(choose.findViewById(R.id.recycler_view), 0).performClick();
        AppHost.idle();
        // Hands the chooser's result back to the price screen, which then shows the chosen skill
        // and its price.
        returnResult(price, choose);
        assertTrue(texts(price).toString(), texts(price).toString().contains("和平精英"));
        assertTrue(texts(price).toString(), texts(price).toString().contains("10M币"));
        // Tier 1 of the price grid is locked, so the price text is unchanged afterwards.
        clickGridItem(price.findViewById(R.id.nsg_money), 1);
        assertTrue(texts(price).toString(), texts(price).toString().contains("10M币"));
        clickGridItem(price.findViewById(R.id.nsg_discount), 1);
        tap(price.findViewById(R.id.bar_right_text));
        assertEquals("设置成功", toast());
        assertTrue(price.isFinishing());
        // Reads the first skill item back from the server; discount 0.8 and price id 21 are the
        // values saved for the chosen discount and skill.
        UserPlaySkillResult.UserPlaySkillItem saved = HttpEngine.getSkillService().queryUserPlaySkillList().blockingFirst().data.get(0);
        assertEquals(0.8, saved.getSkillTypePriceDiscount(), 0.001);
        assertEquals(21, saved.getSkillTypePriceId());
    }

    /** J71: the help list opens each entry as a web page. */
    @Test
    public void companionHelp() {
        AppHost.login("13800000001");
        Activity help = open(application(mineTab()), R.id.bar_right_text);
        RecyclerView list = help.findViewById(R.id.recycler_view);
        // The help list holds three entries; row 1 opens the ordering page.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        Activity page = AppHost.next(help);
        assertEquals(MyBaseWebActivity.class, page.getClass());
        assertTrue(texts(page).toString(), texts(page).toString().contains("如何下单"));
        // The web view must have loaded the ordering help page under the server's base URL.
        assertEquals(AppHost.server().baseUrl() + "files/pages/help-order.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** J72: consulting an online agent opens the chat with them; an agent cannot consult themselves. */
    @Test
    public void onlineCustomerService() {
        AppHost.login("13800000001");
        MainActivity main = mineTab();
        Activity service = open(main, R.id.tv_online_customer_service);
        assertTrue(texts(service).toString(), texts(service).toString().contains("客服小美"));
        tap(row(service.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_consult));
        // The chat intent is resolved through the package manager rather than read from
        // getComponent, so the check passes whether or not the intent names ChatActivity directly.
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The chat target is read from the intent's data URI query parameter targetId.
        assertEquals("7", chat.getData().getQueryParameter("targetId"));

        // Logs in as the listed agent; the same MainActivity is reused.
        AppHost.login("13800000007");
        service = open(main, R.id.tv_online_customer_service);
        tap(row(service.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_consult));
        assertEquals("不能和自己聊天", toast());
    }

    /** J73, J74: the invite card copies the code; an invited sign-up shows in the records. */
    @Test
    public void inviteFriends() {
        LoginResult inviter = newUser("1391402");
        String code = inviter.data.getUser().getMmdCode();
        // The inviter's code is passed to the second registration, which links the two accounts.
        LoginResult invited = newUser("1391402", code);
        // Registering the invited user replaced the session, so the inviter's session is restored
        // before the screens open.
        AppHost.saveSession(inviter);
        MainActivity main = mineTab();
        Activity invite = open(main, R.id.tv_invite_friends);
        assertTrue(texts(invite).toString(), texts(invite).toString().contains(inviter.data.getUser().getNickName() + "邀请你加入"));
        tap(invite.findViewById(R.id.tv_user_id));
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must equal the inviter's code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Activity records = open(invite, R.id.bar_right_text);
        String shown = texts(records).toString();
        assertTrue(shown, shown.contains(invited.data.getUser().getNickName()));
        // The invited user's record carries the not-recharged label.
        assertTrue(shown, shown.contains("未充值"));
    }
}
