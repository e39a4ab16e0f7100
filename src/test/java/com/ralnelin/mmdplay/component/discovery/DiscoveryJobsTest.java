/*
 * Robolectric tests drive the discovery screens (topics, a user's posts, my posts, rank boards,
 * the interaction-message hub and following) against the app's server, then compare what each
 * screen shows with what the same service layer returns through blockingFirst. Each test starts
 * the server and makes Rx synchronous first. The login session is switched with AppHost.login and
 * UserSession.clearUserSession, and taps that need a session are first tried as a guest. Server
 * data outlives a test, so tests first undo earlier follows and likes, or use unique text, before
 * they act. The list, paging and login helpers come from CommunityJobsTest.
 */
package com.ralnelin.mmdplay.component.discovery;

import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.adapter;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.articles;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.assertLogin;
import static com.ralnelin.mmdplay.AppHost.clickText;
import static com.ralnelin.mmdplay.AppHost.findText;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.ids;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.indexOf;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.list;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.newest;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.nextClick;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.page;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.resId;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.row;
import static com.ralnelin.mmdplay.component.discovery.CommunityJobsTest.settle;
import static com.ralnelin.mmdplay.AppHost.text;
import static com.ralnelin.mmdplay.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.home.UserDetailActivity;
import com.ralnelin.mmdplay.component.message.AddressFollowListActivity;
import com.ralnelin.mmdplay.component.mine.MyDynamicActivity;
import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;
import com.ralnelin.mmdplay.model.beans.message.MessageBean;
import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.SnsTopicListResult;
import com.ralnelin.mmdplay.model.beans.user.RankListResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs J42-J44 and J46-J48: topics, users' posts, rankings, interaction messages and following. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    /**
     * The server and synchronous Rx are set up before any activity is launched, because the
     * screens load their data as soon as they start.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.server();
        AppHost.synchronousRx();
        CommunityJobsTest.networkDelay();
        CommunityJobsTest.clicksEnabled();
        nextClick();
    }

    /** Leaves the click debouncers on for the tests that run next in this JVM. */
    @After
    public void tearDown() throws Exception {
        CommunityJobsTest.clicksEnabled();
        nextClick();
    }

    /** J42: the topic list, a topic's hot and new posts (then 15 a page) and joining it. */
    @Test
    public void topics() {
        // Both hot and new tabs expect a full first page of 15 and then more, so topic 4 must hold
        // more than 15 posts.
        CommunityJobsTest.ensurePosts();
        // Starting as a guest lets the join tap below be checked for its login demand before any
        // session exists.
        UserSession.clearUserSession();
        SnsTopicListActivity topicList = AppHost.launch(SnsTopicListActivity.class);
        settle();
        // The service's first page of 15 serves as the expected list, and the screen's adapter
        // must hold the same number of rows.
        List<SnsTopicListResult.SnsTopicItem> topics = HttpEngine.getSnsService().querySnsTopicList(page(1, 15)).blockingFirst().data;
        RecyclerView rows = topicList.findViewById(R.id.recycler_view);
        assertEquals(topics.size(), adapter(rows).getData().size());
        View cat = null;
        for (int i = 0; i < topics.size(); i++) {
            View row = row(rows, i);
            // A topic with 12 articles, for example, must show "12内容 | 立即参与".
            assertEquals(topics.get(i).getArticleNum() + "内容 | 立即参与", text(row, R.id.tv_info));
            // The loop keeps the row of topic id 4. If no topic has that id, cat stays null and
            // the click below throws a NullPointerException.
            cat = topics.get(i).getId() == 4 ? row : cat;
        }
        cat.performClick();
        SnsTopicDetailActivity topic = (SnsTopicDetailActivity) AppHost.next(topicList);
        settle();
        assertEquals("晒晒我的猫", text(topic, R.id.tv_title));
        assertEquals("游戏之外的生活", text(topic, R.id.tv_topic_description));
        assertEquals(15, adapter(list(topic, SnsTopicDetailHotFragment.class)).getData().size());
        clickText(topic, "最新");
        settle();
        RecyclerView news = list(topic, SnsTopicDetailNewFragment.class);
        assertEquals(15, adapter(news).getData().size());
        // Asking for row 14, the last of the first page, must bring the next page, which the size
        // check after it confirms.
        row(news, 14);
        assertTrue(adapter(news).getData().size() > 15);
        // The size must match the id collection, so no article may appear twice across the two
        // pages.
        assertEquals(adapter(news).getData().size(), ids(articles(news)).size());
        for (SnsArticleItem item : articles(news)) {
            assertEquals(4, item.getSnsArticle().getTopicId());
        }

        // 参与 asks for login, then posts into this topic; the topic page reloads with the post.
        topic.findViewById(R.id.btn_join).performClick();
        // As a guest, the join tap must go to login instead of opening the publish dialog.
        assertLogin(topic);
        AppHost.login("13800000004");
        settle();
        topic.findViewById(R.id.btn_join).performClick();
        // The publish dialog offers a text post, and that choice opens AddTopicTextActivity for
        // the same topic.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_text).performClick();
        AddTopicTextActivity add = (AddTopicTextActivity) AppHost.next(topic);
        settle();
        assertEquals("晒晒我的猫", text(add, R.id.tv_topic_name));
        // nanoTime makes the text unique on every run, so the post at the head of the list cannot
        // be one left from an earlier run.
        String text = "我的猫也在睡 " + System.nanoTime();
        ((TextView) add.findViewById(R.id.et_text)).setText(text);
        add.findViewById(R.id.bar_right_text).performClick();
        settle();
        assertEquals("发布成功", toast());
        // The still-open topic page's 最新 list must already hold the new post at position 0, which
        // shows that it reloaded after publishing.
        assertEquals(text, articles(news).get(0).getSnsArticle().getDescription());
        assertEquals(4, newest().getSnsArticle().getTopicId());
        // Likes on the topic's 最新 tab say so (J45).
        row(news, 0).findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("成功点赞", toast());
        // The post was just made, so one like gives a like count of exactly 1.
        assertEquals(1, articles(news).get(0).getSnsArticle().getLikeNum());
    }

    /** J43: a user's posts, from the profile, titled with the nickname, 15 a page. */
    @Test
    public void userPosts() {
        CommunityJobsTest.ensurePosts();
        AppHost.login("13800000006");
        // Logged in as one user, the test opens the profile of user id 2.
        UserDetailActivity profile = AppHost.launch(UserDetailActivity.class, new Intent().putExtra("extra_user_id", 2));
        settle();
        profile.findViewById(R.id.tv_sns_article_enter).performClick();
        Activity posts = AppHost.next(profile);
        settle();
        assertTrue(posts instanceof DynamicActivity);
        // The posts screen is titled with user 2's nickname, not with a fixed label.
        assertEquals("阿杰", text(posts, R.id.bar_title));
        RecyclerView rows = posts.findViewById(R.id.recycler_view);
        assertEquals(15, adapter(rows).getData().size());
        // Binding row 14 loads the second page, and every article on both pages must belong to
        // user 2.
        row(rows, 14);
        assertTrue(adapter(rows).getData().size() > 15);
        for (SnsArticleItem item : articles(rows)) {
            assertEquals(2, item.getSnsArticle().getUserId());
        }
        assertEquals(adapter(rows).getData().size(), ids(articles(rows)).size());
    }

    /** J44: 我的动态 from the mine tab: my posts, 15 a page; login first. */
    @Test
    public void myPosts() {
        CommunityJobsTest.ensurePosts();
        UserSession.clearUserSession();
        MainActivity main = AppHost.launch(MainActivity.class);
        settle();
        main.findViewById(R.id.tv_mine).performClick();
        settle();
        main.findViewById(R.id.tv_mine_dynamic).performClick();
        // The guest tap on 我的动态 must ask for login instead of opening the list.
        assertLogin(main);

        AppHost.login("13800000002");
        // After login a new MainActivity is launched and the same two taps are repeated.
        main = AppHost.launch(MainActivity.class);
        settle();
        main.findViewById(R.id.tv_mine).performClick();
        settle();
        main.findViewById(R.id.tv_mine_dynamic).performClick();
        Activity mine = AppHost.next(main);
        settle();
        assertTrue(mine instanceof MyDynamicActivity);
        assertEquals("我的动态", text(mine, R.id.bar_title));
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        assertEquals(15, adapter(rows).getData().size());
        row(rows, 14);
        // The server holds this many posts for the user, up to 100. After two pages of 15 the list
        // shows min(all, 30), so 22 posts give 22 rows and 40 posts give 30.
        int all = HttpEngine.getSnsService().queryMineSnsArticleList(page(1, 100)).blockingFirst().data.size();
        assertEquals(Math.min(all, 30), adapter(rows).getData().size());
        for (SnsArticleItem item : articles(rows)) {
            assertEquals(2, item.getSnsArticle().getUserId());
        }
    }

    /** J46: three boards opening on 土豪榜, the podium, the list from 4th, my rank or 未上榜. */
    @Test
    public void rankings() {
        AppHost.login("13800000004");
        // A like from this user puts them on the activity board before the boards are read.
        HttpEngine.getSnsService().likeArticle(seedPost("周末有人组队吗")).blockingFirst(); // Kevin gets on the 活跃榜
        UserSession.clearUserSession();
        RankListActivity guest = AppHost.launch(RankListActivity.class);
        settle();
        // A guest has no rank, so the my-rank row is hidden.
        assertEquals(View.GONE, guest.findViewById(R.id.rl_my_rank).getVisibility());

        AppHost.login("13800000007");
        RankListResult.RankListData ranks = HttpEngine.getUserService().queryRankList().blockingFirst().data;
        // This user is not on the recharge board (rank 0), so the screen must say 未上榜.
        assertEquals(0, ranks.getUserRechargeRank());
        RankListActivity board = AppHost.launch(RankListActivity.class);
        settle();
        // The board opens on page index 1.
        assertEquals(1, ((ViewPager) board.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("客服小美", text(board.findViewById(R.id.rl_my_rank), R.id.tv_nickname));
        assertEquals("我的排行： 未上榜", text(board, R.id.tv_my_rank));

        AppHost.login("13800000001");
        ranks = HttpEngine.getUserService().queryRankList().blockingFirst().data;
        board = AppHost.launch(RankListActivity.class);
        settle();
        board.findViewById(R.id.tv_sns_rank).performClick();
        settle();
        assertEquals(2, ((ViewPager) board.findViewById(R.id.viewpager)).getCurrentItem());
        // A positive rank is printed as a number, so rank 3 shows "我的排行： 3".
        assertTrue(ranks.getUserSnsRank() > 0);
        assertEquals("我的排行： " + ranks.getUserSnsRank(), text(board, R.id.tv_my_rank));
        List<RankListResult.RankListData.RankItemBean> sns = ranks.getSnsRankList();
        // A fourth entry must exist, because the list below starts from it.
        assertTrue(sns.size() > 3);
        View page = null;
        // All boards' fragments live in the manager. The one that shows sns is picked by its list
        // size and its first and fourth ids. If none matches, page stays null and the text checks
        // fail.
        for (android.support.v4.app.Fragment f : board.getSupportFragmentManager().getFragments()) {
            List<RankListResult.RankListData.RankItemBean> shownList = f instanceof RankListFragment
                    ? f.getArguments().getParcelableArrayList("extra_rank_list") : null;
            page = shownList != null && shownList.size() == sns.size() && shownList.get(0).getId() == sns.get(0).getId()
                    && shownList.get(3).getId() == sns.get(3).getId() ? f.getView() : page;
        }
        assertEquals(sns.get(0).getNickName(), text(page, R.id.tv_nickname1));
        assertEquals(sns.get(1).getNickName(), text(page, R.id.tv_nickname2));
        assertEquals(sns.get(2).getNickName(), text(page, R.id.tv_nickname3));
        RecyclerView rest = page.findViewById(R.id.rv_rank_list);
        // The first three entries sit on the podium, so 10 entries leave 7 rows in the list, and
        // its row 0 is numbered "4".
        assertEquals(sns.size() - 3, rest.getAdapter().getItemCount());
        View fourth = row(rest, 0);
        assertEquals("4", text(fourth, R.id.tv_ranking_num));
        assertEquals(sns.get(3).getNickName(), text(fourth, R.id.tv_nickname));
    }

    /** J47: the counts of the four kinds, their lists (open, delete, follow back). */
    @Test
    public void interactionMessages() {
        AppHost.login("13800000005");
        // Undoing this follow makes the follow message's icon start as not followed.
        HttpEngine.getUserService().cancelFollow(4).blockingFirst();
        int catPost = seedPost("我家猫今天又睡了一整天");
        AppHost.login("13800000004");
        // Unliking before liking yields a fresh like message even if an earlier run left the post
        // liked.
        HttpEngine.getSnsService().unLikeArticle(catPost).blockingFirst();
        HttpEngine.getSnsService().likeArticle(catPost).blockingFirst();
        // The comment carries a mention of the message owner, so it produces both a comment
        // message and a mention message.
        CommunityJobsTest.comment(catPost, "好可爱@糖糖$[5]", null);
        // Cancel then follow yields a fresh follow message.
        HttpEngine.getUserService().cancelFollow(5).blockingFirst();
        HttpEngine.getUserService().follow(5).blockingFirst();

        // The hub is read as the user who received the like, comment, mention and follow.
        AppHost.login("13800000005");
        MessageActivity hub = AppHost.launch(MessageActivity.class);
        settle();
        HomeMessageNumResult.HomeMessageNumData counts =
                HttpEngine.getMessageService().queryDiscoveryMessageNum().blockingFirst().data;
        int[] shown = {R.id.tv_like_num, R.id.tv_comment_num, R.id.tv_follow_num, R.id.tv_mention_num};
        int[] expected = {counts.getLikeNum(), counts.getCommentNum(), counts.getFollowNum(), counts.getMentionedNum()};
        for (int i = 0; i < shown.length; i++) {
            // Each of the four counts must be above zero and shown exactly as the server gives it.
            assertTrue(expected[i] > 0);
            assertEquals(String.valueOf(expected[i]), ((TextView) hub.findViewById(shown[i])).getText().toString());
        }

        // Likes: the row opens the post; delete takes it off here and on the server.
        RecyclerView likes = messages(hub, R.id.rl_like, "赞");
        View like = row(likes, 1);
        assertEquals("Leo", text(like, R.id.tv_nickname));
        like.findViewById(R.id.rl_root).performClick();
        // Opening the row starts an activity whose extra_article_id is the liked post.
        assertEquals(catPost, shadowOf((Activity) likes.getContext()).getNextStartedActivity().getIntExtra("extra_article_id", 0));
        int before = adapter(likes).getData().size();
        // Taps follow one another closely here, so nextClick comes before each of them.
        nextClick();
        like.findViewById(R.id.ll_delete).performClick();
        settle();
        assertEquals(before - 1, adapter(likes).getData().size());
        // Type 0 is the likes list. The server must also hold one message fewer, which assumes all
        // likes fit in its first 100.
        assertEquals(before - 1, serverMessages(0).size());

        // Comments show the text with the @ as a name; mentions show it as written.
        RecyclerView comments = messages(hub, R.id.rl_comment, "评论");
        // The comment list shows the mention as a name followed by a space. The mention list only
        // needs to begin with the same text.
        assertEquals("好可爱@糖糖 ", text(row(comments, 1), R.id.tv_content));
        RecyclerView mentions = messages(hub, R.id.rl_mention, "@提到您");
        assertTrue(text(row(mentions, 1), R.id.tv_content).startsWith("好可爱@糖糖"));

        // Follows: follow back and take it back from the row (J48).
        RecyclerView follows = messages(hub, R.id.rl_follow, "关注");
        ImageView status = row(follows, 1).findViewById(R.id.iv_follow_status);
        assertEquals(R.drawable.icon_discovery_follow_no, resId(status));
        nextClick();
        status.performClick();
        settle();
        status = row(follows, 1).findViewById(R.id.iv_follow_status);
        // Following back gives the mutual icon, because that user already follows the session
        // user. The server then reports isFollow 1.
        assertEquals(R.drawable.icon_discovery_follow_all_yes, resId(status));
        assertEquals(1, HttpEngine.getUserService().queryUserDetail(4).blockingFirst().data.getUserDetail().getIsFollow());
        nextClick();
        // A second tap takes the follow back, and both the icon and the server return to not
        // following.
        status.performClick();
        settle();
        assertEquals(R.drawable.icon_discovery_follow_no, resId((ImageView) row(follows, 1).findViewById(R.id.iv_follow_status)));
        assertEquals(0, HttpEngine.getUserService().queryUserDetail(4).blockingFirst().data.getUserDetail().getIsFollow());

        UserSession.clearUserSession();
        nextClick();
        row(follows, 1).findViewById(R.id.ll_delete).performClick();
        // Once the session is cleared, a row action must ask for login.
        assertLogin((Activity) follows.getContext());
    }

    /** J48: follow from the profile (then the button goes), unfollow and follow in 我的关注; login first. */
    @Test
    public void followUser() {
        UserSession.clearUserSession();
        UserDetailActivity profile = AppHost.launch(UserDetailActivity.class, new Intent().putExtra("extra_user_id", 6));
        settle();
        profile.findViewById(R.id.tv_is_follow).performClick();
        // A guest tapping follow on a profile is sent to login.
        assertLogin(profile);

        AppHost.login("13800000003");
        // The follow is undone first so that the follow button is visible on this run.
        HttpEngine.getUserService().cancelFollow(6).blockingFirst();
        profile = AppHost.launch(UserDetailActivity.class, new Intent().putExtra("extra_user_id", 6));
        settle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_is_follow).getVisibility());
        profile.findViewById(R.id.tv_is_follow).performClick();
        settle();
        assertEquals("关注成功", toast());
        // After a successful follow the profile hides its follow button.
        assertEquals(View.GONE, profile.findViewById(R.id.tv_is_follow).getVisibility());
        assertEquals(1, HttpEngine.getUserService().queryUserDetail(6).blockingFirst().data.getUserDetail().getIsFollow());

        AddressFollowListActivity following = AppHost.launch(AddressFollowListActivity.class);
        settle();
        RecyclerView rows = following.findViewById(R.id.recycler_view);
        int kevin = -1;
        // The scan has no upper bound: it runs until a row with the name is found.
        for (int i = 0; kevin < 0; i++) {
            kevin = findText(row(rows, i), "Kevin") != null ? i : -1;
        }
        ImageView status = row(rows, kevin).findViewById(R.id.iv_follow_status);
        // The icon is one-way followed here, unlike the mutual icon in the message list.
        assertEquals(R.drawable.icon_discovery_follow_yes, resId(status));
        nextClick();
        status.performClick();
        settle();
        assertEquals(R.drawable.icon_discovery_follow_no, resId((ImageView) row(rows, kevin).findViewById(R.id.iv_follow_status)));
        assertEquals(0, HttpEngine.getUserService().queryUserDetail(6).blockingFirst().data.getUserDetail().getIsFollow());
        nextClick();
        // The row is looked up again because the list redraws it after each toggle.
        row(rows, kevin).findViewById(R.id.iv_follow_status).performClick();
        settle();
        assertEquals(R.drawable.icon_discovery_follow_yes, resId((ImageView) row(rows, kevin).findViewById(R.id.iv_follow_status)));
        assertEquals(1, HttpEngine.getUserService().queryUserDetail(6).blockingFirst().data.getUserDetail().getIsFollow());
    }

    // ---- helpers ----

    /** Opens one kind of message from the hub; checks the title and returns its list. */
    private static RecyclerView messages(MessageActivity hub, int entry, String title) {
        // The hub is tapped several times in one test, so nextClick comes before each entry tap.
        nextClick();
        hub.findViewById(entry).performClick();
        Activity list = AppHost.next(hub);
        settle();
        assertEquals(title, text(list, R.id.bar_title));
        return list.findViewById(R.id.recycler_view);
    }

    /**
     * One page of 100 messages of the given type is read straight from the server, to check that a
     * delete reached it.
     */
    private static List<MessageUserListResult.MessageUserItem> serverMessages(int type) {
        MessageBean bean = new MessageBean();
        bean.messageType = type;
        bean.pageNo = 1;
        bean.pageSize = 100;
        return HttpEngine.getMessageService().queryMessageUserList(bean).blockingFirst().data;
    }

    private static int seedPost(String description) {
        // Returns the id of the first hot post, among up to 500, whose description matches, so the
        // text must be unique among the seeded posts.
        List<SnsArticleItem> all = HttpEngine.getSnsService().queryHotSnsArticleList(page(1, 500)).blockingFirst().data;
        return all.get(indexOf(all, description)).getSnsArticle().getId();
    }
}
