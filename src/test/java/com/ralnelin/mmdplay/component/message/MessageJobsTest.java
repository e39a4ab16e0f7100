/*
 * Drives the app's message screens end to end under Robolectric: the conversation list and its
 * badges, private chat, business cards, the follow and fan lists, official announcements and
 * system notices. Each test registers a fresh account through the helpers at the bottom, seeds
 * server data through HttpEngine's blocking calls, then logs in and clicks through real
 * activities. After each click it checks toasts, started intents, adapter data or the IM's stored
 * messages. setUp resets the state that the tests share: the click filter and the IM's viewed
 * conversation.
 */
package com.ralnelin.mmdplay.component.message;

import static com.ralnelin.mmdplay.AppHost.clickText;
import static com.ralnelin.mmdplay.AppHost.findEditText;
import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.mine.OrderAcceptActivity;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.model.beans.gift.SendGiftBean;
import com.ralnelin.mmdplay.model.beans.message.MessageSystemListResult;
import com.ralnelin.mmdplay.model.beans.order.AddOrderBean;
import com.ralnelin.mmdplay.model.beans.protect.ProtectBean;
import com.ralnelin.mmdplay.model.beans.skill.AddSkillApplyRecordBean;
import com.ralnelin.mmdplay.model.beans.user.AllFollowUserListResult;
import com.ralnelin.mmdplay.model.beans.user.FansUserListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.ClickFilter;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.utils.rongim.AddressMessage;
import com.ralnelin.mmdplay.utils.rongim.RongImHelper;
import com.ralnelin.mmdplay.widget.CommonEditText;
import com.ralnelin.mmdplay.widget.CommonSearchView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Supplies the random digits for each new mobile number, so accounts from different tests do
     * not share a number.
     */
    private static final Random RANDOM = new Random();

    /**
     * Holds the mobile and server id that register returns; tests use the id to compare against
     * profile extras and IM user ids.
     */
    private static final class Account {
        String mobile;
        int id;
    }

    @Before
    public void setUp() {
        // Called before anything else so that later calls such as register, and the HttpEngine
        // calls, have a server to reach.
        AppHost.server();
        AppHost.synchronousRx();
        // Clears the click filter's last click time so the first click in each test counts; tests
        // reset it again before a second quick click on the same control.
        ClickFilter.setLastClickTime(0);
        // Starts each test with no conversation marked as being viewed.
        RongIM.getInstance().setViewingConversation(null, null);
    }

    /** J49: log in from the message tab; the IM connects with the token handed on; the list, its badges, open and delete. */
    @Test
    public void conversationList() {
        // Registration keeps the new session, so it is cleared next to force the message tab
        // through the login screens.
        Account me = register("会话");
        UserSession.clearUserSession();
        MainActivity main = AppHost.launch(MainActivity.class);
        AppHost.idleFor(100);
        // Choosing the message tab while logged out opens the login screen, which AppHost.next
        // picks up; from there the password login screen opens.
        tab(main, R.id.tv_message);
        Activity login = AppHost.next(main);
        login.findViewById(R.id.tv_login_pwd).performClick();
        AppHost.idle();
        Activity pwd = AppHost.next(login);
        ((CommonEditText) pwd.findViewById(R.id.cet_mobile)).getEdittext().setText(me.mobile);
        ((CommonEditText) pwd.findViewById(R.id.cet_password)).getEdittext().setText("123456");
        pwd.findViewById(R.id.btn_login).performClick();
        AppHost.idle();
        // The stored IM token begins with the user id and a colon, e.g. id 57 gives a token
        // starting "57:".
        assertTrue(PreferenceHelper.getInstance(main).getString("rong_token", "").startsWith(me.id + ":"));
        assertEquals(String.valueOf(me.id), RongIM.getInstance().getCurrentUserId());

        // Puts one unread text from user "2" into the IM, so the list gets one row with an unread
        // count of "1".
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "2", "2", "IM:Text",
                TextMessage.obtain("一起开黑吗").encode());
        tab(main, R.id.tv_message);
        View page = messageFragment(main).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<String> texts = AppHost.texts(row(list, 0));
        assertTrue(texts.toString(), texts.contains("阿杰") && texts.contains("一起开黑吗") && texts.contains("1"));
        assertTrue(RongIM.getInstance().getUserInfo("2").getPortraitUri().toString().contains("head-2.png"));
        // The main badge "3" equals this row's one unread message plus the two unread
        // announcements shown here; system notices show no count.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_communique_number)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_system_number).getVisibility());
        assertEquals("3", ((TextView) main.findViewById(R.id.view_message_num)).getText().toString());

        // Opening a row starts an implicit intent whose data URI carries targetId and title as
        // query parameters; resolve then checks the manifest maps it to ChatActivity.
        row(list, 0).findViewById(R.id.rl_root).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("阿杰", chat.getData().getQueryParameter("title"));
        assertEquals(ChatActivity.class.getName(), resolve(main, chat).getComponent().getClassName());

        row(list, 0).findViewById(R.id.ll_delete).performClick();
        AppHost.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** J49 rules: unread shown at most as "99"; delete fails while the IM is away; showing the tab reconnects with the stored token; a session's end empties the list. */
    @Test
    public void conversationUnreadCapAndReconnect() {
        Account me = register("未读");
        MainActivity main = enter(me);
        // One hundred unread messages from one peer; the row's count is capped and shows "99", not
        // "100".
        for (int i = 0; i < 100; i++) {
            RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "6", "6", "IM:Text",
                    TextMessage.obtain("消息" + i).encode());
        }
        tab(main, R.id.tv_message);
        RecyclerView list = messageFragment(main).getView().findViewById(R.id.recycler_view);
        assertEquals("99", ((TextView) row(list, 0).findViewById(R.id.tv_number)).getText().toString());

        // With the IM logged out, deleting the row fails and only a failure toast appears.
        RongIM.getInstance().logout();
        row(list, 0).findViewById(R.id.ll_delete).performClick();
        AppHost.idle();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());

        // Leaving the tab and coming back must reconnect with the stored token as the same user.
        tab(main, R.id.tv_home);
        tab(main, R.id.tv_message);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(String.valueOf(me.id), RongIM.getInstance().getCurrentUserId());

        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "6", "6", "IM:Text",
                TextMessage.obtain("还在吗").encode());
        AppHost.idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // The session ends (a 1005 answer clears it and opens login); back on the tab, no old conversation is listed.
        UserSession.clearUserSession();
        // Pausing and resuming the main screen makes the tab reload, and with no session it must
        // list nothing.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** J50: 私聊 on a profile opens the chat; text and a picked image are sent; the title icon opens the peer. */
    @Test
    public void privateChat() {
        Account me = register("私聊");
        enter(me);
        // Opens the profile of user 3; its chat button asks the IM for a conversation, which
        // openChat then launches.
        Intent profile = new Intent().putExtra("extra_user_id", 3);
        UserDetailActivity detail = AppHost.launch(UserDetailActivity.class, profile);
        detail.findViewById(R.id.rl_chat).performClick();
        AppHost.idle();
        Activity chat = openChat(detail);
        View root = chat.getWindow().getDecorView();
        assertTrue(AppHost.texts(root).contains("Mia"));

        EditText input = findEditText(root);
        input.setText("你好，接单吗");
        clickText(root, "发送");
        assertTrue(AppHost.texts(root).contains("你好，接单吗"));

        // The "+" control opens the extension panel; its image entry asks for a picture through
        // ACTION_GET_CONTENT.
        clickText(root, "+");
        clickText(root, "图片");
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Robolectric does not deliver the picker's answer by itself, so a content URI is returned
        // by hand; the last message stored for user 3 must be an image carrying that same URI.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        AppHost.idle();
        List<Message> messages = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "3");
        assertEquals(image, ((ImageMessage) messages.get(messages.size() - 1).getContent()).getImageUri());

        // The title bar's right icon opens the peer's profile with extra_user_id 3.
        chat.findViewById(R.id.bar_right_icon).performClick();
        assertEquals(3, shadowOf(chat).getNextStartedActivity().getIntExtra("extra_user_id", 0));
    }

    /** J51: 名片 picks a followed user in 我的关注 and sends a card that opens that user. */
    @Test
    public void sendBusinessCard() {
        Account me = register("名片");
        // Following user 3 first gives the card picker exactly one row, so row 0 is user 3.
        HttpEngine.getUserService().follow(3).blockingFirst();
        MainActivity main = enter(me);
        RongImHelper.startPrivateChat(main, "4", "Leo");
        Activity chat = openChat(main);
        View root = chat.getWindow().getDecorView();
        clickText(root, "+");
        clickText(root, "名片");
        Activity picker = AppHost.next(chat);
        assertTrue(picker instanceof AddressFollowListActivity);
        row(picker.findViewById(R.id.recycler_view), 0).performClick();
        AppHost.idle();
        assertTrue(picker.isFinishing());
        // The picker finishes with a result intent that Robolectric does not route back, so it is
        // passed to the chat screen with the picker's own start intent.
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppHost.idle();

        List<Message> messages = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "4");
        AddressMessage card = (AddressMessage) messages.get(messages.size() - 1).getContent();
        assertEquals("3", card.getUserId());
        // The card shows the user's code as "ID: " followed by the code, and tapping the card's
        // nickname opens user 3's profile.
        assertTrue(AppHost.texts(root).contains("ID: " + card.getMmdCode()));
        clickText(root, "Mia");
        assertEquals(3, shadowOf(chat).getNextStartedActivity().getIntExtra("extra_user_id", 0));
    }

    /** J52: 通讯录 -> 我的关注 with the local search (blank keyword refused, case ignored, cleared restores). */
    @Test
    public void contactsFollows() {
        Account me = register("关注");
        // Following users 1 to 3 gives the follow list three rows, ordered so that row 0 is user
        // 1.
        for (int id = 1; id <= 3; id++) {
            HttpEngine.getUserService().follow(id).blockingFirst();
        }
        MainActivity main = enter(me);
        tab(main, R.id.tv_message);
        messageFragment(main).getView().findViewById(R.id.iv_address_list).performClick();
        Activity contacts = AppHost.next(main);
        contacts.findViewById(R.id.rl_follow).performClick();
        AppHost.idle();
        Activity follows = AppHost.next(contacts);
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(3, adapter.getData().size());

        EditText search = ((CommonSearchView) follows.findViewById(R.id.csv_search)).getEdittext();
        // A search with an empty box is refused with a toast and leaves the list as it is.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索昵称", ShadowToast.getTextOfLatestToast());
        // "MI" in capitals matches exactly one nickname, so matching ignores case; emptying the
        // box brings all three rows back without another search action.
        search.setText("MI");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, adapter.getData().size());
        assertEquals("Mia", ((AllFollowUserListResult.FollowUser) adapter.getData().get(0)).getNickName());
        search.setText("");
        assertEquals(3, adapter.getData().size());

        row(list, 0).performClick();
        assertEquals(1, shadowOf(follows).getNextStartedActivity().getIntExtra("extra_user_id", 0));
    }

    /** J52: 我的粉丝 loads 15 a page until a page comes back empty; the icon follows back and unfollows. */
    @Test
    public void contactsFansPagingAndFollowToggle() {
        Account me = register("粉丝");
        List<Account> fans = new ArrayList<>();
        // Each register call switches the session to the new fan, who then follows me; 16 fans is
        // one more than a full page of 15.
        for (int i = 0; i < 16; i++) {
            fans.add(register("粉" + i));
            HttpEngine.getUserService().follow(me.id).blockingFirst();
        }
        // Logs back in as the account being followed so its fan list is loaded.
        AppHost.login(me.mobile);
        Activity contacts = AppHost.launch(AddressListActivity.class);
        contacts.findViewById(R.id.rl_like).performClick();
        AppHost.idle();
        Activity fansPage = AppHost.next(contacts);
        RecyclerView list = fansPage.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(15, adapter.getData().size());
        // Asking for the last row reaches the load-more footer; after the second page brings the
        // sixteenth fan, an empty page ends loading and the footer shows its end text.
        for (int i = 0; i < 3; i++) {
            row(list, adapter.getItemCount() - 1);
            AppHost.idle();
        }
        assertEquals(16, adapter.getData().size());
        assertTrue(AppHost.texts(list).contains("没有更多数据了"));

        // Data item 0 is the first fan registered; its row is position 1, since the rows sit one
        // position after row 0.
        FansUserListResult.FansUserItem first = (FansUserListResult.FansUserItem) adapter.getData().get(0);
        assertEquals(fans.get(0).id, first.getId());
        // Tapping the follow icon follows back: isFollow becomes 3 and the server list gains the
        // id.
        row(list, 1).findViewById(R.id.iv_follow_status).performClick();
        AppHost.idle();
        assertEquals(3, first.getIsFollow());
        assertTrue(followsOnServer().contains(first.getId()));
        // The click filter is cleared so that the second tap, which unfollows and sets isFollow to
        // 2, is not dropped as too quick.
        ClickFilter.setLastClickTime(0);
        row(list, 1).findViewById(R.id.iv_follow_status).performClick();
        AppHost.idle();
        assertEquals(2, first.getIsFollow());
        assertFalse(followsOnServer().contains(first.getId()));
    }

    /** J53: the badge counts unread announcements; the list pages to its end; link types open a web page or a topic. */
    @Test
    public void officialAnnouncements() {
        Account me = register("公告");
        MainActivity main = enter(me);
        tab(main, R.id.tv_message);
        View page = messageFragment(main).getView();
        // A new account starts with two unread announcements; tapping the entry hides the count at
        // once.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_communique_number)).getText().toString());
        page.findViewById(R.id.rl_communique).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_communique_number).getVisibility());
        Activity notices = AppHost.next(main);
        assertTrue(AppHost.texts(notices.getWindow().getDecorView()).contains("官方公告"));
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Binding position 2 loads the next page, which is empty, so position 3 becomes the end
        // footer; having viewed the list, the server then reports zero unread announcements.
        row(list, 2);
        AppHost.idle();
        assertTrue(AppHost.texts(row(list, 3)).contains("没有更多数据了"));
        assertEquals(0, HttpEngine.getMessageService().queryHomeMessageNum().blockingFirst().data.getAnnouncementNum());

        // Row 1 links to topic 1 and opens the topic screen; row 2 links to a page that opens in
        // the web activity with that URL.
        row(list, 1).performClick();
        Intent topic = shadowOf(notices).getNextStartedActivity();
        assertEquals(SnsTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("extra_topic_id", 0));
        row(list, 2).performClick();
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(MyBaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("extra_url").endsWith("files/pages/welcome.html"));
    }

    /** J54: order, gift, guard and text notices; 去接单 opens OrderAcceptActivity, the guard opens the guardian. */
    @Test
    public void systemNotifications() {
        Account me = register("通知");
        AddSkillApplyRecordBean skill = new AddSkillApplyRecordBean();
        skill.skillTypeId = 1;
        skill.skillContent = "黄金辅助";
        skill.skillImg = AppHost.server().baseUrl() + "files/seed/shot-1.png";
        // Files a skill application as this account; it later shows as the skill review notice in
        // row 4.
        HttpEngine.getSkillService().addSkillApplyRecord(skill).blockingFirst();
        // The order, gift and guard below are sent from another seeded account, whose id must
        // later appear in the guard notice.
        int payer = AppHost.login("13800000005").data.getUser().getId();
        AddOrderBean order = new AddOrderBean();
        order.playUserId = me.id;
        order.skillTypeId = 1;
        order.serviceNum = 1;
        // Books the order one hour ahead: 3,600,000 ms.
        order.reserveTime = System.currentTimeMillis() + 3_600_000L;
        assertEquals(200, HttpEngine.getOrderService().addOrder(order).blockingFirst().code);
        SendGiftBean gift = new SendGiftBean();
        gift.fromUserId = me.id;
        gift.giftConfId = 1;
        gift.giftNum = 3;
        assertEquals(200, HttpEngine.getGiftService().sendGift(gift).blockingFirst().code);
        ProtectBean protect = new ProtectBean();
        protect.fromUserId = me.id;
        protect.protectConfId = 1;
        assertEquals(200, HttpEngine.getProtectService().protect(protect).blockingFirst().code);

        MainActivity main = enter(me);
        tab(main, R.id.tv_message);
        View page = messageFragment(main).getView();
        // Four notices are counted: skill review, order, gift and guard.
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_system_number)).getText().toString());
        page.findViewById(R.id.rl_system).performClick();
        Activity notices = AppHost.next(main);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int[] types = new int[data.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = ((MessageSystemListResult.MessageSystemItem) data.get(i)).getMessageType();
        }
        // Reads each item's message type in list order; the gift item, type 1 at position 2, must
        // show the count of 3 gifts sent.
        assertEquals("[2, 1, 0, 3]", java.util.Arrays.toString(types));
        assertEquals("3", ((TextView) row(list, 2).findViewById(R.id.tv_gift_number)).getText().toString());
        assertTrue(AppHost.texts(row(list, 4)).contains("技能审核"));

        // Row 3 (type 0) has the accept-order button; row 1 (type 2) has the guard area, which
        // opens the sender's profile.
        row(list, 3).findViewById(R.id.tv_order).performClick();
        assertEquals(OrderAcceptActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        // Cleared so the click on the guard area right after the order button is not filtered.
        ClickFilter.setLastClickTime(0);
        row(list, 1).findViewById(R.id.rl_protect).performClick();
        assertEquals(payer, shadowOf(notices).getNextStartedActivity().getIntExtra("extra_user_id", 0));
        // Opening the notices must clear the system unread count on the server.
        assertEquals(0, HttpEngine.getMessageService().queryHomeMessageNum().blockingFirst().data.getSystemNum());
    }

    // ---- helpers ----

    /** Registers a new account (password 123456) and keeps its session, as registration does. */
    private static Account register(String nick) {
        Account account = new Account();
        // RANDOM.nextInt gives 0 to 99,999,999, padded to eight digits, so 42 gives "13900000042".
        account.mobile = "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
        // The nickname is the given prefix plus the mobile's last six characters, e.g. "000042".
        account.id = AppHost.register(account.mobile, nick + account.mobile.substring(5), null).data.getUser().getId();
        return account;
    }

    /** Logs in and tells the open main screen, as the login screens do; it fetches the IM token and connects. */
    private static MainActivity enter(Account account) {
        AppHost.login(account.mobile);
        MainActivity main = AppHost.launch(MainActivity.class);
        // Posts the same event the login screens post; MainActivity's response fetches the IM
        // token and connects.
        EventBus.getDefault().post(new LoginSuccessEvent());
        AppHost.idleFor(100);
        return main;
    }

    /**
     * Finds the message tab's fragment among those attached to the main screen; the tab must have
     * been shown first, or the AssertionError is thrown.
     */
    private static MessageFragment messageFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("message tab not shown");
    }

    /**
     * Reads the follow list of whichever account the session holds now, as plain ids, so a test
     * can check a follow or unfollow reached the server.
     */
    private static List<Integer> followsOnServer() {
        List<Integer> ids = new ArrayList<>();
        for (AllFollowUserListResult.FollowUser user : HttpEngine.getUserService().queryAllFollowUserList().blockingFirst().data) {
            ids.add(user.getId());
        }
        return ids;
    }

    /** Resolves the IM's implicit conversation intent through the manifest. */
    private static Intent resolve(Activity from, Intent intent) {
        // Matches the implicit intent against the manifest, then copies it with that activity's
        // package and class set explicitly so it can be launched directly.
        android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Opens the conversation screen that {@code from} asked the IM for. */
    private static Activity openChat(Activity from) {
        // Takes the last activity start from the screen that asked for the chat and launches
        // ChatActivity with the resolved intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return AppHost.launch(ChatActivity.class, resolve(from, intent));
    }
}
