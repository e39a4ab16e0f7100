/*
 * Robolectric tests of the home tab, search, the service grid, companion filtering and the flash
 * sale, plus helpers that other tests in this package reuse. The api helper posts JSON straight to
 * the test server over HttpURLConnection and bypasses the app. token, account, crowd and evaluate
 * are built on it to seed users, skills, orders and evaluations. crowd registers its 21 companions
 * only once per server, checking first whether the first one can already be found by search. The
 * tests then reach each screen through AppHost.main and AppHost.next and assert on adapter data
 * and on the started intents.
 */
package com.ralnelin.mmdplay.component.home;

import static com.ralnelin.mmdplay.AppHost.row;
import static com.ralnelin.mmdplay.AppHost.tap;
import static com.ralnelin.mmdplay.AppHost.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.publish.MissionRecordListActivity;
import com.ralnelin.mmdplay.model.beans.user.PlayListBySkillResult;
import com.ralnelin.mmdplay.model.beans.user.SearchUserResult;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CommonSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Several tests depend on server data: the seeded users and, for search and paging, the crowd that
 * crowd() adds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Registered companions "筛选员01".."筛选员21" (password 123456), all offering 英雄联盟 (skill 3). */
    static final int CROWD = 21;

    @Before
    public void setUp() {
        // Called for its effect before any launch; the tests later read its base URL and pins.
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** J11: the home tab shows the cached page at once, then the fresh one; cards, rows, banner and tiles open their screens. */
    @Test
    public void browseHomePage() {
        // The first home page is asserted from the rendered texts, so text changes in the server
        // seed affect these checks.
        MainActivity main = AppHost.main();
        List<String> texts = texts(main);
        assertTrue(texts.containsAll(Arrays.asList("王者荣耀", "和平精英", "英雄联盟", "声优聊天", "阿杰", "优惠")));
        // The price label must look like a yuan amount with two decimals per half hour, for
        // example "¥12.00/半小时".
        assertTrue(texts.stream().anyMatch(t -> t.matches("¥\\d+\\.\\d\\d/半小时")));
        // The page is cached as JSON in preferences; the restart check at the end of this test
        // rewrites this cache.
        String json = PreferenceHelper.getInstance(main).getString("home_json", "");
        assertTrue(json.contains("\"skillName\":\"王者荣耀\""));

        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // The first card sits inside the horizontal list nested in the first home row.
        View card = row((RecyclerView) row(rows, 0).findViewById(R.id.item_recycler_view), 0);
        String name = ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString();
        tap(card);
        Activity profile = AppHost.next(main);
        assertTrue(texts(profile).contains(name));
        // Row 1 is the second skill section; its enter icon passes the title and type id 2 to the
        // skill list.
        tap(row(rows, 1).findViewById(R.id.iv_enter));
        Intent skill = opened(main, AllPlayListBySkillActivity.class);
        assertEquals("和平精英", skill.getStringExtra("extra_skill_title"));
        assertEquals(2, skill.getIntExtra("extra_skill_type_id", 0));

        // Banner: 新人福利 (linkType 1) opens its web page, 声控福利 (linkType 2) its topic.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Each banner page is tapped and summarised as class name, URL and topic id joined
        // together; a missing extra prints as "null".
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            tap(pages.getChildAt(i));
            Intent page = shadowOf(main).getNextStartedActivity();
            opened.add(page.getComponent().getClassName() + " " + page.getExtras().get("extra_url") + page.getExtras().get("extra_topic_id"));
        }
        // A web page therefore ends in "null" for its absent topic id.
        assertTrue(opened.contains(MyBaseWebActivity.class.getName() + " " + AppHost.server().baseUrl() + "files/pages/welcome.htmlnull"));
        // A topic page reads " null2": no URL, topic id 2.
        assertTrue(opened.contains(SnsTopicDetailActivity.class.getName() + " null2"));

        int[] tiles = {R.id.iv_search, R.id.rl_seckill, R.id.rl_all_plan, R.id.rl_all_service};
        Class<?>[] screens = {HomeSearchActivity.class, SeckillActivity.class, MissionRecordListActivity.class, AllServiceActivity.class};
        // tiles and screens are parallel arrays; entry i of one must match entry i of the other.
        for (int i = 0; i < tiles.length; i++) {
            tap(main.findViewById(tiles[i]));
            opened(main, screens[i]);
        }

        // Next start: the cached page shows while the request is still on its way, then the answer replaces it.
        PreferenceHelper.getInstance(main).putString("home_json", json.replace("王者荣耀", "昨日技能"));
        TestScheduler io = new TestScheduler();
        // The handler replaces the io scheduler set up earlier. The test scheduler holds the
        // request until triggerActions, so only the cached page can show.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        MainActivity again = AppHost.main();
        SwipeRefreshLayout refresh = again.findViewById(R.id.swipeLayout);
        assertTrue(texts(again).contains("昨日技能"));
        // The spinner stays on while the request is held.
        assertTrue(refresh.isRefreshing());
        // Releasing the request and idling delivers the fresh page, which replaces the edited
        // cache and stops the spinner.
        io.triggerActions();
        AppHost.idle();
        assertFalse(texts(again).contains("昨日技能"));
        assertTrue(texts(again).contains("王者荣耀"));
        assertFalse(refresh.isRefreshing());
    }

    /** J12: searching by nickname or ID, 15 per page, the 10-keyword history and its clearing. */
    @Test
    public void searchUsers() {
        // Search needs the registered companions whose names share the searched prefix.
        crowd();
        MainActivity main = AppHost.main();
        tap(main.findViewById(R.id.iv_search));
        HomeSearchActivity search = (HomeSearchActivity) AppHost.next(main);
        // A keyword of only spaces is refused with a toast and is not added to the history.
        search(search, "  ");
        assertEquals("请输入搜索昵称或ID", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceHelper.getInstance(search).getString("key_search_history", ""));

        RecyclerView results = search.findViewById(R.id.rv_search);
        search(search, "筛选员");
        // The first page holds 15 results.
        assertEquals(15, data(results).size());
        // Reaching position 15, one past the first page, is what asks for the next page; after
        // idle all 21 are loaded.
        row(results, 15);
        AppHost.idle();
        assertEquals(CROWD, data(results).size());
        assertEquals("筛选员21", ((SearchUserResult.SearchUserItem) data(results).get(CROWD - 1)).getNickName());

        // A numeric keyword matches a user by ID and gives one row.
        search(search, "100003");
        assertEquals(1, data(results).size());
        tap(row(results, 1));
        // The opened profile receives user id 3.
        assertEquals(3, opened(search, UserDetailActivity.class).getIntExtra("extra_user_id", 0));

        // Nine more keywords make eleven searches that are kept. The list is newest first and
        // capped at ten, so the oldest, the nickname prefix, drops out while "100003" stays last.
        for (int i = 1; i <= 9; i++) {
            search(search, "词" + i);
        }
        String saved = PreferenceHelper.getInstance(search).getString("key_search_history", "");
        assertEquals("[\"词9\",\"词8\",\"词7\",\"词6\",\"词5\",\"词4\",\"词3\",\"词2\",\"词1\",\"100003\"]", saved);

        // Reopened, the history is read back; a tapped keyword searches again.
        tap(main.findViewById(R.id.iv_search));
        HomeSearchActivity reopened = (HomeSearchActivity) AppHost.next(main);
        RecyclerView history = reopened.findViewById(R.id.rv_search_history);
        assertEquals(10, data(history).size());
        // Row 9 is the oldest saved keyword. Tapping it puts it into the box and searches again,
        // which the results list then shows.
        tap(row(history, 9));
        assertEquals("100003", ((CommonSearchView) reopened.findViewById(R.id.csv_search)).getText().toString());
        assertEquals("Mia", ((SearchUserResult.SearchUserItem) data(reopened.findViewById(R.id.rv_search)).get(0)).getNickName());

        // Clearing empties both the shown list and the stored preference.
        tap(reopened.findViewById(R.id.tv_search_clear));
        assertEquals(0, data(history).size());
        assertEquals("", PreferenceHelper.getInstance(search).getString("key_search_history", ""));
    }

    /** J13 + J14: the service grid opens a skill's companions, 20 per page. */
    @Test
    public void allServicesAndPaging() {
        // The crowd adds more companions of skill 3 than one page of 20 holds, so the paging check
        // has a second page to load.
        crowd();
        MainActivity main = AppHost.main();
        tap(main.findViewById(R.id.rl_all_service));
        AllServiceActivity services = (AllServiceActivity) AppHost.next(main);
        assertTrue(texts(services).containsAll(Arrays.asList("服务列表", "王者荣耀", "和平精英", "英雄联盟", "声优聊天")));
        RecyclerView grid = services.findViewById(R.id.recycler_view);
        // The grid holds six entries. Tapping the one at index 5 starts nothing, while index 2
        // opens skill 3.
        assertEquals(6, data(grid).size());
        tap(row(grid, 5));
        assertNull(shadowOf(services).getNextStartedActivity());
        tap(row(grid, 2));
        AllPlayListBySkillActivity players = (AllPlayListBySkillActivity) AppHost.next(services);
        assertTrue(texts(players).contains("英雄联盟"));
        RecyclerView list = players.findViewById(R.id.recycler_view);
        assertEquals(20, data(list).size());
        // Reaching the last row of the first page triggers the next page.
        row(list, 19);
        AppHost.idle();
        // A single request of page size 100 gives the full count that the paged list must reach
        // after loading.
        assertEquals(api("user/queryPlayListBySkill", null, "{\"skillTypeId\":3,\"pageNo\":1,\"pageSize\":100}")
                .getAsJsonObject("data").getAsJsonArray("userPlayList").size(), data(list).size());
        tap(row(list, 0));
        assertEquals(((PlayListBySkillResult.PlayListBySkillData.UserPlayListBean) data(list).get(0)).getId(),
                opened(players, UserDetailActivity.class).getIntExtra("extra_user_id", 0));
    }

    /** J14: the filter page sends its choice back and the list reloads with it; leaving it by back keeps the old one. */
    @Test
    public void filterCompanions() {
        MainActivity main = AppHost.main();
        // Row 0 is the first skill section; its enter text opens that skill's companions.
        tap(row(main.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_enter));
        AllPlayListBySkillActivity players = (AllPlayListBySkillActivity) AppHost.next(main);
        RecyclerView list = players.findViewById(R.id.recycler_view);
        assertTrue(names(list).containsAll(Arrays.asList("阿杰", "小鹿", "Mia")));
        assertTrue(texts(players).stream().anyMatch(t -> t.matches("接单\\d+次")));

        // Opening the filter page from the title bar's right icon is shared by all four rounds
        // below.
        AllPlayListScreenActivity screen = filter(players);
        assertTrue(texts(screen).containsAll(Arrays.asList("只看男", "只看女", "优惠", "黄金", "20.0")));
        // Sex option 1 with 查看结果 reloads the list, and every row must then have sex 1.
        tap(row(screen.findViewById(R.id.rv_screen_sex), 1));
        tap(screen.findViewById(R.id.btn_screen));
        assertTrue(names(list).contains("阿杰"));
        for (Object row : data(list)) {
            assertEquals(1, ((PlayListBySkillResult.PlayListBySkillData.UserPlayListBean) row).getSex());
        }

        // Back without 查看结果 keeps the filter.
        screen = filter(players);
        tap(row(screen.findViewById(R.id.rv_screen_sex), 2));
        // Finishing without the button sends nothing back, so the list keeps the previous filter.
        screen.finish();
        assertTrue(names(list).contains("阿杰"));

        // Sex option 0 together with discount option 1 narrows the list to discounted companions
        // only.
        screen = filter(players);
        tap(row(screen.findViewById(R.id.rv_screen_sex), 0));
        tap(row(screen.findViewById(R.id.rv_screen_discount), 1));
        tap(screen.findViewById(R.id.btn_screen));
        assertTrue(names(list).contains("Mia"));
        assertFalse(names(list).contains("阿杰"));

        // Discount is set back to option 0, and price option 2 is chosen as the new filter.
        screen = filter(players);
        tap(row(screen.findViewById(R.id.rv_screen_discount), 0));
        tap(row(screen.findViewById(R.id.rv_screen_price), 2));
        tap(screen.findViewById(R.id.btn_screen));
        assertTrue(names(list).contains("小鹿"));
        assertFalse(names(list).contains("阿杰"));
    }

    /** J15: the sessions by time, buying (login first, success, the one-per-person refusal) and the countdown opening a sale. */
    @Test
    public void flashSale() {
        SeckillActivity sale = AppHost.launch(SeckillActivity.class);
        // 600 ms gives the page time to load its sessions and place the current one.
        AppHost.idleFor(600);
        View buy = sale.findViewById(R.id.rl_seckill);
        TextView stock = sale.findViewById(R.id.tv_seckill_number);
        assertTrue(texts(sale).containsAll(Arrays.asList("10M币礼包", "已结束", "抢购中", "即将开始", "消耗1积分")));
        assertEquals(View.VISIBLE, buy.getVisibility());
        // The first three characters are the stock prefix "库存：", so "库存：8" gives 8.
        int left = Integer.parseInt(stock.getText().toString().substring(3));

        // As a guest, the buy tap opens login instead of buying.
        tap(buy);
        opened(sale, LoginActivity.class);

        AppHost.login("13800000003");
        // The balance is read from the server before buying, so the check compares against the
        // real starting value.
        double balance = account("13800000003").get("balance").getAsDouble();
        tap(buy);
        assertEquals("秒杀成功，系统将尽快发货", ShadowToast.getTextOfLatestToast());
        assertEquals("库存：" + (left - 1), stock.getText().toString());
        // A successful purchase adds 10 to the account balance and takes one from the shown stock.
        assertEquals(balance + 10, account("13800000003").get("balance").getAsDouble(), 0.001);
        // A second purchase by the same user is refused, and the stock is left unchanged.
        tap(buy);
        assertEquals("每人限抢一次", ShadowToast.getTextOfLatestToast());
        assertEquals("库存：" + (left - 1), stock.getText().toString());

        ViewPager pager = sale.findViewById(R.id.viewpager);
        TextView not = sale.findViewById(R.id.tv_seckill_not);
        // Session 0 has ended. Session 2 has not started, so its buy button is hidden.
        pager.setCurrentItem(0);
        AppHost.idle();
        assertEquals("已结束", not.getText().toString());
        pager.setCurrentItem(2);
        AppHost.idle();
        assertEquals("未开始", not.getText().toString());
        assertEquals(View.INVISIBLE, buy.getVisibility());
        // 121 minutes of idle lets the countdown reach the session's start and show the button
        // again.
        AppHost.idleFor(121 * 60_000L);
        assertEquals(View.VISIBLE, buy.getVisibility());
    }

    // ---- helpers ----

    /** The screen {@code from} started last: asserts its type and returns its intent. */
    static Intent opened(Activity from, Class<?> type) {
        // Removes one intent from the started queue, so consecutive calls see consecutive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void search(HomeSearchActivity search, String keyword) {
        CommonSearchView box = search.findViewById(R.id.csv_search);
        box.setText(keyword);
        // The search is fired through the keyboard's search action, as a user would, rather than
        // by calling the activity.
        box.getEdittext().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idle lets the reply arrive before the caller reads the results.
        AppHost.idle();
    }

    private static AllPlayListScreenActivity filter(AllPlayListBySkillActivity players) {
        // The right icon of the title bar opens the filter page.
        tap(players.findViewById(R.id.bar_right_icon));
        return (AllPlayListScreenActivity) AppHost.next(players);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Assumes every row is a companion bean, as it is for the skill list.
        for (Object row : data(list)) {
            out.add(((PlayListBySkillResult.PlayListBySkillData.UserPlayListBean) row).getNickName());
        }
        return out;
    }

    static List<?> data(RecyclerView list) {
        // The list's adapter must be a BaseQuickAdapter; this returns its backing data rather than
        // the views.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The account of a seeded or registered user, from the server. */
    static JsonObject account(String mobile) {
        // Logs in again through the API on every call, so each read gets a fresh token.
        return api("user/queryUserAccountInfo", token(mobile), null).getAsJsonObject("data");
    }

    static String token(String mobile) {
        // Every seeded and crowd account shares password 123456; this helper relies on that.
        return api("login/loginByPwd?mobile=" + mobile + "&password=123456", null, null).getAsJsonObject("data").get("token").getAsString();
    }

    static String crowdMobile(int i) {
        // "139" followed by the number padded to eight digits; 7 gives "139" plus "00000007".
        return String.format("139%08d", i);
    }

    /**
     * Registers the crowd once per server: 21 companions of 英雄联盟, the first at 0.01 of its
     * price; 筛选员02 also offers the other three skills; 16 orders from 糖糖 to 筛选员01, each
     * evaluated ("评价01".."评价16").
     */
    static synchronized void crowd() {
        // synchronized and checked by search, so a second call on the same server returns at once
        // instead of registering duplicates.
        if (api("search/searchUser", null, "{\"content\":\"筛选员01\"}").getAsJsonArray("data").size() > 0) {
            return;
        }
        String first = null;
        for (int i = 1; i <= CROWD; i++) {
            String mobile = crowdMobile(i);
            // Asking for a PIN first is needed before the server's last PIN for that number can be
            // read back for registration.
            api("login/sendSmsPin?mobile=" + mobile, null, null);
            JsonObject reg = new JsonObject();
            reg.addProperty("mobile", mobile);
            reg.addProperty("nickName", String.format("筛选员%02d", i));
            reg.addProperty("password", "123456");
            reg.addProperty("pin", AppHost.server().lastPin(mobile));
            // Odd-numbered companions get sex 1 and even-numbered ones sex 0.
            reg.addProperty("sex", i % 2);
            String token = api("login/register", null, reg.toString()).getAsJsonObject("data").get("token").getAsString();
            // Companion 2 loops over types 1 to 4, mapped so that 1 becomes 3 and 3 becomes 1; it
            // applies for 3, 2, 1 and 4. Every other companion applies for 3 only.
            for (int type = 1; type <= (i == 2 ? 4 : 1); type++) {
                apply(token, type == 1 ? 3 : type == 3 ? 1 : type);
            }
            if (i == 1) {
                first = token;
            }
        }
        // The first skill of companion 01 is its only one, skill 3; it gets price id 31 at
        // discount 0.01.
        JsonObject skill = api("skill/queryUserPlaySkillList", first, null).getAsJsonArray("data").get(0).getAsJsonObject();
        api("skill/updateUserPlaySkillConf", first, "{\"id\":" + skill.get("id") + ",\"skillTypePriceId\":31,\"skillTypePriceDiscount\":0.01}");
        String buyer = token("13800000005");
        // Sixteen full orders, each with its own numbered evaluation, all from the same buyer to
        // companion 01.
        for (int i = 1; i <= 16; i++) {
            evaluate(buyer, first, String.format("评价%02d", i));
        }
    }

    private static void apply(String token, int skillTypeId) {
        // The skill image URL points at a file served by the same server.
        api("skill/addSkillApplyRecord", token, "{\"skillTypeId\":" + skillTypeId + ",\"skillContent\":\"陪你上分\",\"skillImg\":\""
                + AppHost.server().baseUrl() + "files/seed/shot-4.png\"}");
    }

    /** An order from the buyer to the player (筛选员01's 英雄联盟), accepted, confirmed and evaluated. */
    static void evaluate(String buyer, String player, String content) {
        // The player's numeric id is read from its own profile, since orders are placed by id.
        int playerId = api("user/mine", player, null).getAsJsonObject("data").getAsJsonObject("user").get("id").getAsInt();
        // The reservation is one hour ahead of now.
        api("order/addOrder", buyer, "{\"playUserId\":" + playerId + ",\"skillTypeId\":3,\"serviceNum\":1,\"reserveTime\":"
                + (System.currentTimeMillis() + 3600_000L) + "}");
        // Fetching page 1 of size 1 right after placing the order picks up the order just made, if
        // the server lists the newest first.
        int orderId = api("order/querySaveOrderRecordList", buyer, "{\"pageNo\":1,\"pageSize\":1}").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsInt();
        // Accept runs as the player and confirm as the buyer; both must answer code 200 before the
        // evaluation is posted.
        api("order/acceptOrder?id=" + orderId, player, null);
        api("order/confirmOrder?id=" + orderId, buyer, null);
        api("order/addEvaluation", buyer, "{\"orderId\":" + orderId + ",\"score\":5,\"content\":\"" + content + "\"}");
    }

    /** One request straight to the server stand-in; fails unless it answers code 200. */
    static JsonObject api(String path, String token, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppHost.server().baseUrl() + path).openConnection();
            // Every call is a POST, and a null body is sent as an empty one.
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // The token header is only set when a token is given, which is how login and
            // registration calls go out.
            if (token != null) {
                http.setRequestProperty("token", token);
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply;
            try (InputStream in = http.getInputStream()) {
                // The "\A" delimiter makes the scanner return the whole reply as one token before
                // it is parsed.
                reply = JsonParser.parseString(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
            // Any code other than 200 fails the test with the path and the whole reply.
            if (reply.get("code").getAsInt() != 200) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply;
        } catch (java.io.IOException e) {
            // Network errors are rethrown as assertion failures, so callers need no checked
            // exceptions.
            throw new AssertionError(e);
        }
    }
}
