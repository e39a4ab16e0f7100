/*
 * Robolectric tests that drive the discovery hub, the community feed and a post's detail, comment,
 * report and publish screens against the server that AppHost starts. Each test first seeds data
 * through blocking HttpEngine calls, usually after AppHost.login switches the signed-in account.
 * It then taps views and checks the started intents, toasts, dialogs and the server's own answers.
 * The shared static helpers carry the timing. networkDelay holds each main-thread answer back 20
 * ms. settle idles the looper past that delay and clears the click filter. row scrolls a list and
 * lays it out so its view holder exists.
 */
package com.ralnelin.mmdplay.component.discovery;

import static com.ralnelin.mmdplay.AppHost.clickText;
import static com.ralnelin.mmdplay.AppHost.findText;
import static com.ralnelin.mmdplay.AppHost.png;
import static com.ralnelin.mmdplay.AppHost.text;
import static com.ralnelin.mmdplay.AppHost.toast;
import static com.ralnelin.mmdplay.AppHost.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.component.ImageViewActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.AddSnsArticleBean;
import com.ralnelin.mmdplay.model.beans.sns.SaveSnsArticleCommentBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.sns.TopicNewSnsArticleListBean;
import com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;
import com.ralnelin.mmdplay.utils.ClickFilter;
import com.ralnelin.mmdplay.widget.LetterSideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

/** Jobs J34-J41 and J45: the discovery hub, the community feed and a post's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Before
    public void setUp() throws Exception {
        // These calls run in order: the delayed main-thread scheduler that networkDelay installs
        // replaces any main-thread handler that AppHost.synchronousRx set before it.
        AppHost.server();
        AppHost.synchronousRx();
        networkDelay();
        clicksEnabled();
        nextClick();
    }

    /** Leaves the click debouncers on for the tests that run next in this JVM. */
    @After
    public void tearDown() throws Exception {
        clicksEnabled();
        // Clears the click filter's static timestamp so that the first tap of the next test is not
        // dropped as too quick.
        nextClick();
    }

    /** J34: avatars, topic name and red dot; the tiles and the bell open their screens. */
    @Test
    public void discoveryHub() {
        // One account follows user 7 and then user 7 signs in, so user 7 has a follow for the
        // bell's follow count, which is checked to be above zero later.
        AppHost.login("13800000004");
        HttpEngine.getUserService().follow(7).blockingFirst();
        AppHost.login("13800000007");
        MainActivity main = AppHost.launch(MainActivity.class);
        settle();
        main.findViewById(R.id.tv_discovery).performClick();
        settle();
        // The expected topic comes from the same discovery endpoint the hub uses, so the check
        // compares the screen with the server's answer.
        String topic = HttpEngine.getSnsService().discovery().blockingFirst().data.getTopicName();
        assertEquals(topic, text(main, R.id.tv_root_4));
        assertTrue(((ViewGroup) main.findViewById(R.id.fl_images)).getChildCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_root).findViewById(R.id.view_discovery_num).getVisibility());

        // tiles and screens are parallel arrays: tile i must start screens[i]. startedName pops
        // one started intent each time, so each pass checks only the intent of its own tap.
        int[] tiles = {R.id.rl_root_1, R.id.rl_root_3, R.id.rl_root_4, R.id.rl_root_5, R.id.rl_root_6};
        Class<?>[] screens = {CommunityActivity.class, DailyMissionCompleteListActivity.class, SnsTopicListActivity.class,
                RankListActivity.class, MallCenterActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            settle();
            assertEquals(screens[i].getName(), startedName(main));
        }
        main.findViewById(R.id.rl_root_2).performClick();
        settle();
        // The loop has popped every intent started so far, so a null here means this tile started
        // no screen at all.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.iv_ring).performClick();
        Activity messages = AppHost.next(main);
        settle();
        assertTrue(messages instanceof MessageActivity);
        // The follow count is read from the server after the message screen loaded, and the badge
        // must show exactly that number.
        int follows = HttpEngine.getMessageService().queryDiscoveryMessageNum().blockingFirst().data.getFollowNum();
        assertTrue(follows > 0);
        TextView followNum = messages.findViewById(R.id.tv_follow_num);
        assertEquals(View.VISIBLE, followNum.getVisibility());
        assertEquals(String.valueOf(follows), followNum.getText().toString());

        // Logged out, the bell leads to login.
        UserSession.clearUserSession();
        // With the session cleared, the bell starts the login screen instead of the messages.
        main.findViewById(R.id.iv_ring).performClick();
        assertLogin(main);
    }

    /** J35: hot, new and follow tabs; topic and @ links, images, voice, comment preview, paging. */
    @Test
    public void communityFeed() {
        // More than one page of posts must exist for the paging and follow checks below.
        ensurePosts();
        // User 6 follows user 4 here, so the follow tab of user 6 later lists the post that user 4
        // adds.
        AppHost.login("13800000006");
        HttpEngine.getUserService().follow(4).blockingFirst();
        AppHost.login("13800000004");
        // The nanoTime suffix makes the text unique, so the row can be matched even when earlier
        // runs left posts behind.
        String text = "一起开黑 " + System.nanoTime();
        // The description is stored in the mention form name, then $[id]. The feed renders it as
        // the name followed by a space, linked to user 1. The post gets topic 1 and a 3-second
        // clip.
        addPost("@小鹿$[1]" + text, 1, "seed/voice-feed.m4a", 3);
        // newest reads page 1 of size 1 of the new list, which is the post just added.
        int postId = newest().getSnsArticle().getId();
        // Four comments give the row's preview its count of 4.
        for (int i = 0; i < 4; i++) {
            comment(postId, "来了" + i, null);
        }
        // Logged out, the hot tab still loads, while the follow tab must demand a login.
        UserSession.clearUserSession();

        CommunityActivity community = AppHost.launch(CommunityActivity.class);
        settle();
        RecyclerView hot = list(community, CommunityHotFragment.class);
        assertEquals(1, item(hot, 0).getSnsArticle().getRecommend());
        assertEquals(View.VISIBLE, row(hot, 0).findViewById(R.id.iv_show_recommend).getVisibility());
        // The follow tab asks for login first.
        clickText(community, "关注");
        settle();
        assertEquals(LoginActivity.class.getName(), AppHost.next(community).getClass().getName());

        // User 6 is the follower of user 4, which the follow tab relies on later.
        AppHost.login("13800000006");
        clickText(community, "最新");
        settle();
        RecyclerView news = list(community, CommunityNewFragment.class);
        // The first page of the new tab holds 15 posts.
        assertEquals(15, adapter(news).getData().size());
        View first = row(news, 0);
        TextView description = first.findViewById(R.id.tv_description);
        // The topic name is placed before the description, and the mention form is rendered as
        // plain text.
        assertEquals("今日开黑 @小鹿 " + text, description.getText().toString());
        assertTrue(first.findViewById(R.id.tv_nickname).getWidth() > 0);
        // span matches the link by the exact text it covers, including the trailing space after
        // the name.
        span(description, "@小鹿 ").onClick(description);
        assertEquals(1, openedUser(community));
        span(description, "今日开黑").onClick(description);
        Intent topic = shadowOf(community).getNextStartedActivity();
        assertEquals(SnsTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("extra_topic_id", 0));
        assertEquals("查看全部4条评论", text(first, R.id.tv_comment_num));
        first.findViewById(R.id.civ_header).performClick();
        assertEquals(4, openedUser(community));

        // The voice clip plays and counts from 0''.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item(news, 0).getSnsArticle().getAudioUrl()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        first.findViewById(R.id.rl_play_record).performClick();
        settle();
        assertEquals("0''", text(first, R.id.tv_play_record_minute));

        // Paging: the end of the list brings the next 15.
        int total = HttpEngine.getSnsService().queryNewSnsArticleList(page(1, 100)).blockingFirst().data.size();
        // Scrolling to position 14, the last row of the first page, makes the list load page 2.
        // With 40 posts on the server the list reaches min(40, 30) = 30.
        row(news, 14);
        assertEquals(Math.min(total, 30), adapter(news).getData().size());
        // ids collects the ids into a set, so equal sizes mean page 2 added no post twice.
        assertEquals(adapter(news).getData().size(), ids(articles(news)).size());

        // Images open the viewer at the tapped picture.
        clickText(community, "热门");
        settle();
        // The post is found by its exact description in the hot tab's data, so its position does
        // not matter.
        int withImages = indexOf(articles(hot), "终于上王者了！");
        RecyclerView images = row(hot, withImages).findViewById(R.id.rv_images);
        // The second picture is tapped, and the viewer must open at index 1.
        row(images, 1).performClick();
        Intent viewer = shadowOf(community).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("extra_image_position", -1));

        // The follow tab lists the posts of the users followed.
        clickText(community, "关注");
        settle();
        RecyclerView follow = list(community, CommunityFollowFragment.class);
        assertTrue(ids(articles(follow)).contains(postId));
        // Each post in the follow tab must be by a user whom the signed-in user follows, as the
        // server's isFollow flag of 1 shows.
        for (SnsArticleItem item : articles(follow)) {
            assertEquals(1, HttpEngine.getUserService().queryUserDetail(item.getSnsArticle().getUserId()).blockingFirst()
                    .data.getUserDetail().getIsFollow());
        }
    }

    /** J45: the heart likes and unlikes at once, on the feed and on the detail; login first. */
    @Test
    public void likePost() {
        AppHost.login("13800000003");
        // User 3 writes the post and user 5 likes it, so the like comes from another account.
        addPost("点赞测试 " + System.nanoTime(), null, null, null);
        AppHost.login("13800000005");
        CommunityActivity community = AppHost.launch(CommunityActivity.class);
        settle();
        clickText(community, "最新");
        settle();
        RecyclerView news = list(community, CommunityNewFragment.class);
        // The post just added heads the new tab, so row 0 is that post.
        View first = row(news, 0);
        int postId = item(news, 0).getSnsArticle().getId();
        first.findViewById(R.id.iv_like).performClick();
        settle();
        // A new post starts with no likes, so one tap shows "1" without waiting for a reload.
        assertEquals("1", text(first, R.id.tv_like));
        assertEquals(R.drawable.icon_discovery_like, resId((ImageView) first.findViewById(R.id.iv_like)));
        // detail asks the server afresh on each call, so these checks see the stored like, not the
        // screen's copy.
        assertEquals(1, detail(postId).getIsLike());
        assertEquals(1, detail(postId).getLikeNum());

        // On the detail page the heart takes the like back.
        first.performClick();
        CommunityDetailActivity page = (CommunityDetailActivity) AppHost.next(community);
        settle();
        page.findViewById(R.id.iv_like).performClick();
        settle();
        assertEquals("0", text(page, R.id.tv_like));
        assertEquals(R.drawable.icon_discovery_no_like, resId((ImageView) page.findViewById(R.id.iv_like)));
        assertEquals(0, detail(postId).getIsLike());
        assertEquals(0, detail(postId).getLikeNum());

        // Logged out, the heart leads to login and changes nothing.
        UserSession.clearUserSession();
        // The count is read before the tap, so the check proves the logged-out tap left it
        // unchanged.
        String shown = text(first, R.id.tv_like);
        first.findViewById(R.id.iv_like).performClick();
        assertLogin(community);
        assertEquals(shown, text(first, R.id.tv_like));
    }

    /** J36: a post's page shows the post, its comments (15, then the next page) and its likers. */
    @Test
    public void readPost() {
        AppHost.login("13800000003");
        // The bean is built here because addPost takes no images; the two picture paths are joined
        // by a comma in imgUrl.
        AddSnsArticleBean bean = new AddSnsArticleBean();
        bean.description = "详情页 " + System.nanoTime();
        bean.imgUrl = "seed/post-1.png,seed/post-2.png";
        HttpEngine.getSnsService().addSnsArticle(bean).blockingFirst();
        int postId = newest().getSnsArticle().getId();
        AppHost.login("13800000002");
        // Sixteen comments are one more than a page of 15, so the list needs a second page.
        for (int i = 1; i <= 16; i++) {
            comment(postId, "评论" + i, null);
        }
        AppHost.login("13800000005");
        HttpEngine.getSnsService().likeArticle(postId).blockingFirst();

        CommunityDetailActivity page = openPost(postId);
        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("动态详情") && texts.contains("Mia") && texts.contains(bean.description));
        assertTrue(page.findViewById(R.id.tv_nickname).getWidth() > 0);
        assertEquals("1", text(page, R.id.tv_like));
        // tv_message shows the comment count, 16.
        assertEquals("16", text(page, R.id.tv_message));
        RecyclerView comments = list(page, CommunityDetailCommentFragment.class);
        assertEquals(15, adapter(comments).getData().size());
        // Scrolling to row 14 loads the next page. The oldest comment, 评论1, lands at position 15,
        // so the list is ordered newest first.
        row(comments, 14);
        assertEquals(16, adapter(comments).getData().size());
        assertEquals("评论1", text(row(comments, 15), R.id.tv_content));

        // The like tab is opened by its label; its list holds user 5, the only liker.
        clickText(page, "点赞");

        settle();
        RecyclerView likes = list(page, CommunityDetailLikeFragment.class);
        assertEquals(1, adapter(likes).getData().size());
        row(likes, 0).performClick();
        assertEquals(5, openedUser(page));
        page.findViewById(R.id.civ_header).performClick();
        assertEquals(3, openedUser(page));
        // The second picture of the post opens the viewer with both picture URLs.
        row((RecyclerView) page.findViewById(R.id.rv_images), 1).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("extra_image_urls").size());
    }

    /** J37: a comment with an @ picked from the follow list, a reply, the empty and login checks. */
    @Test
    public void commentAndReply() {
        AppHost.login("13800000003");
        addPost("求评论 " + System.nanoTime(), null, null, null);
        int postId = newest().getSnsArticle().getId();
        // The author comments first, so that comment sits below the new one and can be replied to.
        comment(postId, "沙发", null);
        AppHost.login("13800000001");
        // User 1 follows user 4, which puts user 4 in the follow list that the mention picker
        // shows.
        HttpEngine.getUserService().follow(4).blockingFirst();

        CommunityDetailActivity page = openPost(postId);
        TextView box = page.findViewById(R.id.et_comment);
        // Sending with an empty box only shows a toast.
        page.findViewById(R.id.tv_comment).performClick();
        assertEquals("请输入内容", toast());

        // Typing "@" makes the page start the follow list for a result, and pickMention answers
        // that request.
        box.append("@");
        pickMention(page, "Leo");
        assertEquals("@Leo ", box.getText().toString());
        box.append("好帖");
        page.findViewById(R.id.tv_comment).performClick();
        settle();
        assertEquals("评论成功", toast());
        // After sending, the box is empty again.
        assertEquals("", box.getText().toString());
        // The server stores the mention in the name, then $[id] form, with user 4's id. The newest
        // comment is first.
        assertEquals("@Leo$[4]好帖", detailComments(postId).get(0).getContent());
        RecyclerView comments = list(page, CommunityDetailCommentFragment.class);
        TextView content = row(comments, 0).findViewById(R.id.tv_content);
        assertEquals("@Leo 好帖", content.getText().toString());
        span(content, "@Leo ").onClick(content);
        assertEquals(4, openedUser(page));

        // Tapping a comment aims the next one at its writer.
        row(comments, 1).performClick();
        assertEquals("回复：Mia", box.getHint().toString());
        box.setText("谢谢");
        page.findViewById(R.id.tv_comment).performClick();
        settle();
        SnsArticleItem.CommentBean reply = detailComments(postId).get(0);
        assertEquals(3, (int) reply.getReplyUserId());
        assertEquals("回复Mia：谢谢", text(row(comments, 0), R.id.tv_content));

        // Logged out, sending a comment starts the login screen.
        UserSession.clearUserSession();
        box.setText("再来");
        page.findViewById(R.id.tv_comment).performClick();
        assertLogin(page);
    }

    /** J38: only my comments carry the delete button; it removes the comment here and on the server. */
    @Test
    public void deleteMyComment() {
        AppHost.login("13800000003");
        addPost("删评论 " + System.nanoTime(), null, null, null);
        int postId = newest().getSnsArticle().getId();
        comment(postId, "别人的评论", null);
        AppHost.login("13800000005");
        // User 5's comment is the newest, so it is row 0, and it is the only row showing the
        // delete button.
        comment(postId, "我的评论", null);

        CommunityDetailActivity page = openPost(postId);
        RecyclerView comments = list(page, CommunityDetailCommentFragment.class);
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.ll_delete).getVisibility());
        row(comments, 0).findViewById(R.id.ll_delete).performClick();
        settle();
        // The deleted comment leaves the list at once, and the server keeps just the other
        // comment.
        assertEquals(1, adapter(comments).getData().size());
        assertEquals("别人的评论", text(row(comments, 0), R.id.tv_content));
        assertEquals(1, detailComments(postId).size());
    }

    /** J39: the author deletes the post after confirming; others get no delete entry. */
    @Test
    public void deleteMyPost() {
        AppHost.login("13800000005");
        // The first post stays so that a second account can open it below.
        addPost("留下的动态 " + System.nanoTime(), null, null, null);
        int keptId = newest().getSnsArticle().getId();
        addPost("删动态 " + System.nanoTime(), null, null, null);
        int postId = newest().getSnsArticle().getId();

        CommunityDetailActivity page = openPost(postId);
        // The right bar icon opens a menu dialog, and its delete entry opens a second dialog to
        // confirm.
        page.findViewById(R.id.bar_right_icon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_delete).getVisibility());
        menu.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除动态？", text(confirm.getWindow().getDecorView(), R.id.content));
        confirm.findViewById(R.id.btn_ok).performClick();
        settle();
        // The expected toast ends with a space, so the check needs it.
        assertEquals("删除成功 ", toast());
        assertTrue(page.isFinishing());
        // After deletion, the server answers the detail query with code 1404.
        assertEquals(1404, HttpEngine.getSnsService().querySnsArticleDetail(postId).blockingFirst().code);

        AppHost.login("13800000006");
        CommunityDetailActivity other = openPost(keptId);
        other.findViewById(R.id.bar_right_icon).performClick();
        // For a reader who is not the author, the menu hides the delete entry.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).getVisibility());
    }

    /** J40: report a post with a reason and details; details are required. */
    @Test
    public void reportPost() {
        AppHost.login("13800000004");
        addPost("被举报 " + System.nanoTime(), null, null, null);
        int postId = newest().getSnsArticle().getId();
        AppHost.login("13800000006");
        CommunityDetailActivity page = openPost(postId);
        page.findViewById(R.id.bar_right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_user).performClick();
        Activity report = AppHost.next(page);
        settle();
        // The report screen's title includes the nickname of the post's author.
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains("举报Leo原因"));
        // Reporting with no details only shows a toast.
        report.findViewById(R.id.btn_report).performClick();
        assertEquals("请输入要补充的内容", toast());
        RecyclerView reasons = report.findViewById(R.id.rv_report_title);
        // Choosing reason 3 marks its radio selected and clears the default on row 0.
        row(reasons, 3).performClick();
        settle();
        assertEquals(R.drawable.icon_radio_selected, resId((ImageView) row(reasons, 3).findViewById(R.id.iv_is_select)));
        assertEquals(R.drawable.icon_radio_unselected, resId((ImageView) row(reasons, 0).findViewById(R.id.iv_is_select)));
        ((TextView) report.findViewById(R.id.et_detail)).setText("广告");
        report.findViewById(R.id.btn_report).performClick();
        settle();
        assertEquals("举报成功", toast());
        assertTrue(report.isFinishing());
    }

    /** J41: a text post with a topic and an @ (a name with '|' taken as is), from the community's 发布; the feed turns to 最新. */
    @Test
    public void publishText() {
        AppHost.login("13800000003");
        // The new nickname contains '|', so the mention form must keep the name whole.
        UpdateUserDetailBean rename = new UpdateUserDetailBean();
        rename.nickName = "Mia|3";
        HttpEngine.getUserService().updateUserDetail(rename).blockingFirst();
        AppHost.login("13800000001");
        // User 1 follows user 3, so the renamed user is in the mention picker.
        HttpEngine.getUserService().follow(3).blockingFirst();
        CommunityActivity community = AppHost.launch(CommunityActivity.class);
        settle();
        AddTopicTextActivity add = (AddTopicTextActivity) publishMenu(community, R.id.tv_publish_text);
        add.findViewById(R.id.bar_right_text).performClick();
        assertEquals("请输入内容", toast());

        add.findViewById(R.id.tv_choose_topic).performClick();
        settle();
        Activity topics = AppHost.next(add);
        settle();
        View topicRow = null;
        RecyclerView topicList = topics.findViewById(R.id.recycler_view);
        // The loop has no bound of its own, but row fails its assertion once it passes the last
        // row, so a missing topic ends the test there.
        for (int i = 1; topicRow == null; i++) {
            topicRow = findText(row(topicList, i), "声控福利") != null ? row(topicList, i) : null;
        }
        topicRow.performClick();
        settle();
        assertTrue(topics.isFinishing());
        assertEquals("声控福利", text(add, R.id.tv_topic_name));

        TextView text = add.findViewById(R.id.et_text);
        text.append("@");
        pickMention(add, "Mia|3");
        text.append("听听我的声音");
        nextClick();
        add.findViewById(R.id.bar_right_text).performClick();
        settle();
        assertEquals("发布成功", toast());
        assertTrue(add.isFinishing());
        // After publishing, the community's pager is at index 1, the 最新 tab.
        assertEquals(1, ((ViewPager) community.findViewById(R.id.viewpager)).getCurrentItem());
        SnsArticleItem.SnsArticleBean post = newest().getSnsArticle();
        // The stored description keeps the '|' name and the $[3] marker unchanged.
        assertEquals("@Mia|3$[3]听听我的声音", post.getDescription());
        // A fresh community screen shows the new post rendered with its topic name in front.
        CommunityActivity feed = AppHost.launch(CommunityActivity.class);
        clickText(feed, "最新");
        TextView shown = row(list(feed, CommunityNewFragment.class), 0).findViewById(R.id.tv_description);
        assertEquals("声控福利 @Mia|3 听听我的声音", shown.getText().toString());
        // Topic 2 is the one picked in the chooser, and user 1 is the author.
        assertEquals(2, post.getTopicId());
        assertEquals(1, post.getUserId());
    }

    /** J41: an image post: the empty check, the camera permission, at most 9 pictures, the upload. */
    @Test
    public void publishImages() throws Exception {
        AppHost.login("13800000002");
        CommunityActivity community = AppHost.launch(CommunityActivity.class);
        settle();
        AddTopicImagesActivity add = (AddTopicImagesActivity) publishMenu(community, R.id.tv_publish_image);
        add.findViewById(R.id.bar_right_text).performClick();
        assertEquals("请输入内容或选择图片", toast());

        RecyclerView images = add.findViewById(R.id.rv_image);
        // The add cell first asks for permissions. deny answers with request code 1 and returns
        // the permissions that were asked.
        row(images, 0).findViewById(R.id.siv_add).performClick();
        String[] asked = deny(add, 1);
        assertEquals("拒绝了拍照和照片读取权限！", toast());

        // The permissions that were denied are now granted, so the next tap goes straight to the
        // picker.
        shadowOf(add.getApplication()).grantPermissions(asked);
        nextClick();
        row(images, 0).findViewById(R.id.siv_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent picked = new Intent();
        // The picker's result carries nine file URIs in its ClipData: one that creates it and
        // eight added to it.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(png("picture0.png"))));
        for (int i = 1; i < 9; i++) {
            picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(png("picture" + i + ".png"))));
        }
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        settle();
        assertEquals(9, images.getAdapter().getItemCount()); // nine pictures, no add cell
        // With nine pictures, the list has no add cell, so position 8 holds a picture.
        assertNull(row(images, 8).findViewById(R.id.siv_add));
        nextClick();
        // Deleting the ninth picture leaves eight, and the add cell comes back at position 8.
        row(images, 8).findViewById(R.id.iv_delete).performClick();
        settle();
        assertNotNull(row(images, 8).findViewById(R.id.siv_add));

        nextClick();
        add.findViewById(R.id.bar_right_text).performClick();
        // Upload takes real time, so waitFor keeps settling until the success toast appears.
        waitFor(() -> {
            settle();
            return "发布成功".equals(toast());
        });
        assertTrue(add.isFinishing());
        SnsArticleItem.SnsArticleBean post = newest().getSnsArticle();
        assertEquals(2, post.getUserId());
        // The server keeps the eight pictures that were left, and the last one is served with
        // status 200.
        assertEquals(8, post.getImgUrls().size());
        assertEquals(200, AppHost.httpStatus(post.getImgUrls().get(7)));
    }

    /** J41: a voice post: the microphone permission, the recording, the empty check, the upload. */
    @Test
    public void publishVoice() throws Exception {
        AppHost.login("13800000006");
        CommunityActivity community = AppHost.launch(CommunityActivity.class);
        settle();
        publishMenu(community, R.id.tv_publish_voice);
        // With the permission missing, publishMenu returns no screen. deny answers with request
        // code 2.
        String[] asked = deny(community, 2);
        assertEquals("拒绝了录音权限！", toast());

        shadowOf(community.getApplication()).grantPermissions(asked);
        VoiceActivity recorder = (VoiceActivity) publishMenu(community, R.id.tv_publish_voice);
        // Record is a toggle: the first tap starts recording, 3000 ms pass, and the second tap
        // stops it and finishes the recorder.
        recorder.findViewById(R.id.btn_record).performClick();
        AppHost.idleFor(3000);
        nextClick();
        recorder.findViewById(R.id.btn_record).performClick();
        assertTrue(recorder.isFinishing());
        // peek leaves the intent queued, so AppHost.next can still open the screen it names.
        Intent handed = shadowOf(recorder).peekNextStartedActivity();
        Uri voice = handed.getParcelableExtra("extra_voice_uri");
        // The shadow recorder writes no file; these bytes stand in for what the microphone took.
        Files.write(new File(voice.getPath()).toPath(), new byte[2048]);
        AddTopicVoiceActivity add = (AddTopicVoiceActivity) AppHost.next(recorder);
        settle();
        // The 3000 ms of recording are shown as 3''.
        assertEquals("3''", text(add, R.id.tv_play_record_minute));

        add.findViewById(R.id.bar_right_text).performClick();
        waitFor(() -> {
            settle();
            return "发布成功".equals(toast());
        });
        assertTrue(add.isFinishing());
        SnsArticleItem.SnsArticleBean post = newest().getSnsArticle();
        assertEquals(6, post.getUserId());
        assertEquals(200, AppHost.httpStatus(post.getAudioUrl()));
        // The upload's duration is stored as 3 seconds, and the clip is served with status 200.
        assertEquals(3, post.getAudioDuration());

        // Without the clip and without text there is nothing to post.
        AddTopicVoiceActivity again = AppHost.launch(AddTopicVoiceActivity.class, new Intent(handed));
        settle();
        // Closing the clip hides the player, which leaves neither text nor voice.
        again.findViewById(R.id.iv_play_record_close).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ll_play_record).getVisibility());
        nextClick();
        again.findViewById(R.id.bar_right_text).performClick();
        settle();
        assertEquals("请输入内容", toast());
        // The latest dialog is not showing, and the newest post is still the one before, so
        // nothing was sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, newest().getSnsArticle().getUserId());
        assertEquals(post.getId(), newest().getSnsArticle().getId());
    }

    // ---- helpers ----

    /**
     * Answers reach the main thread a moment after the request, as over a network: screens whose
     * tabs get their first page by an event have built the tabs by then.
     */
    static void networkDelay() {
        Handler main = new Handler(Looper.getMainLooper());
        // Schedulers.from wraps an Executor. Here each task is posted 20 ms later to the main
        // looper, so it runs only when the test idles that looper.
        Scheduler delayed = Schedulers.from(run -> main.postDelayed(run, 20));
        // The handler returns the delayed scheduler for every main-thread request, whichever
        // scheduler Rx passes in.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> delayed);
    }

    /**
     * ButterKnife turns its click listeners back on by a message to the main looper; a test that
     * ends right after a click leaves them off for the next test, as its looper is reset.
     */
    static void clicksEnabled() throws Exception {
        // The field is private and static, so reflection makes it accessible and sets it with a
        // null target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets answers and layout passes through; the user's next tap comes after the click filter's interval. */
    static void settle() {
        // 100 ms covers the 20 ms answer delay several times over, so chained answers also arrive.
        AppHost.idleFor(100);
        nextClick();
    }

    /**
     * Null topicId, audioUrl and duration make a plain text post. The assertion fails unless the
     * server answers true.
     */
    static void addPost(String text, Integer topicId, String audioUrl, Integer duration) {
        AddSnsArticleBean bean = new AddSnsArticleBean();
        bean.description = text;
        bean.topicId = topicId;
        bean.audioUrl = audioUrl;
        bean.audioDuration = duration;
        assertTrue(HttpEngine.getSnsService().addSnsArticle(bean).blockingFirst().data);
    }

    /** At least 16 posts by 阿杰 (user 2) and 16 in the topic 晒晒我的猫 (4): more than one page. */
    static void ensurePosts() {
        AppHost.login("13800000002");
        TopicNewSnsArticleListBean topic = new TopicNewSnsArticleListBean();
        topic.topicId = 4;
        topic.pageNo = 1;
        topic.pageSize = 100;
        // Both lists are queried again on each pass, and each added post counts toward both, since
        // it is by user 2 in topic 4. With 10 own posts and 14 in the topic, six posts are added.
        // The counter i only numbers the text.
        for (int i = 0; HttpEngine.getSnsService().queryMineSnsArticleList(page(1, 100)).blockingFirst().data.size() < 16
                || HttpEngine.getSnsService().queryTopicNewSnsArticleList(topic).blockingFirst().data.size() < 16; i++) {
            addPost("第" + i + "条动态", 4, null, null);
        }
    }

    static void comment(int postId, String text, Integer replyUserId) {
        SaveSnsArticleCommentBean bean = new SaveSnsArticleCommentBean();
        bean.articleId = postId;
        bean.content = text;
        bean.replyUserId = replyUserId;
        // A comment counts as saved when the server returns non-null data.
        assertNotNull(HttpEngine.getSnsService().saveSnsArticleComment(bean).blockingFirst().data);
    }

    static SnsArticleItem newest() {
        // Page 1 of size 1 of the new list is the most recent post.
        return HttpEngine.getSnsService().queryNewSnsArticleList(page(1, 1)).blockingFirst().data.get(0);
    }

    static SnsArticleItem.SnsArticleBean detail(int postId) {
        // The detail is queried afresh on each call, so it reflects the server after a UI action.
        return HttpEngine.getSnsService().querySnsArticleDetail(postId).blockingFirst().data.getSnsArticle();
    }

    static CommunityDetailActivity openPost(int postId) {
        // The post id reaches the page through the extra_article_id extra. settle then lets the
        // page's first answers in.
        CommunityDetailActivity page = AppHost.launch(CommunityDetailActivity.class, new Intent().putExtra("extra_article_id", postId));
        settle();
        return page;
    }

    static List<SnsArticleItem.CommentBean> detailComments(int postId) {
        // The server's comment list, with the newest comment first, as the checks that read index
        // 0 rely on.
        return HttpEngine.getSnsService().querySnsArticleDetail(postId).blockingFirst().data.getCommentList();
    }

    /** Opens the follow list the screen started for a result, picks {@code nickName} and hands the choice back. */
    static void pickMention(Activity from, String nickName) {
        // Pops the follow-list request that the calling screen made on "@"; it must name
        // ChooseFollowActivity.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(ChooseFollowActivity.class.getName(), request.intent.getComponent().getClassName());
        ChooseFollowActivity choose = AppHost.launch(ChooseFollowActivity.class, request.intent);
        settle();
        // The A-Z bar shows the letter tapped.
        View letters = choose.findViewById(R.id.letter_side_bar);
        String letter = nickName.substring(0, 1).toUpperCase();
        // The touch goes to the middle of the letter's slot. For a bar 520 pixels high holding 26
        // letters, index 12 gives y = 12.5 × 520 / 26 = 250.
        float y = (Arrays.asList(LetterSideBar.letters).indexOf(letter) + 0.5f) * letters.getHeight() / LetterSideBar.letters.length;
        // A single ACTION_DOWN at x = 1 is enough for the bar to show the letter.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals(letter, text(choose, R.id.tv_letter_result));
        RecyclerView users = choose.findViewById(R.id.rv_main);
        // The first row that contains the nickname is tapped. If no row does, the picker does not
        // finish and the next assertion fails.
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            View row = row(users, i);
            if (findText(row, nickName) != null) {
                nextClick();
                row.performClick();
                break;
            }
        }
        assertTrue(choose.isFinishing());
        // The picker's result code and intent are handed back to the calling screen as its
        // activity result.
        shadowOf(from).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
    }

    /** Opens the 发布 sheet of the community and taps one of its entries; returns the screen it opened, if any. */
    static Activity publishMenu(CommunityActivity community, int entry) {
        // The tap on the menu needs a clear click filter, as the previous tap may have been
        // moments earlier.
        nextClick();
        community.findViewById(R.id.bar_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        settle();
        Intent next = shadowOf(community).peekNextStartedActivity();
        // A started intent with no component is taken as a permission request, not a screen. It is
        // popped so later checks do not see it, and null is returned.
        if (next != null && next.getComponent() == null) {
            shadowOf(community).getNextStartedActivity(); // the system's permission dialog
            return null;
        }
        // Any other intent names the screen; AppHost.next opens it. With no intent, null is
        // returned.
        return next == null ? null : AppHost.next(community);
    }

    /** The app's click filter takes one click per 500 ms of wall time; the test's taps come faster. */
    static void nextClick() {
        // Setting the last click time to zero makes the next tap pass the filter.
        ClickFilter.setLastClickTime(0);
    }

    /** The user refuses the permissions the activity asked for last. */
    static String[] deny(Activity activity, int requestCode) {
        // The permissions from the activity's last request are answered with PERMISSION_DENIED,
        // one result for each.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The result is delivered by calling the activity's callback directly, with the request
        // code given by the caller.
        activity.onRequestPermissionsResult(requestCode, asked, results);
        return asked;
    }

    static PageBean page(int pageNo, int pageSize) {
        PageBean bean = new PageBean();
        bean.pageNo = pageNo;
        bean.pageSize = pageSize;
        return bean;
    }

    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // settle runs first, so fragments built after a server answer exist. A missing fragment
        // type fails with an AssertionError.
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <T> com.chad.library.adapter.base.BaseQuickAdapter<T, ?> adapter(RecyclerView list) {
        // An unchecked cast; the element type is whatever the caller expects.
        return (com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    @SuppressWarnings("unchecked")
    static List<SnsArticleItem> articles(RecyclerView list) {
        // The cast goes through List<?> because the adapter's element type cannot be cast to
        // List<SnsArticleItem> directly.
        return (List<SnsArticleItem>) (List<?>) adapter(list).getData();
    }

    static SnsArticleItem item(RecyclerView list, int position) {
        return articles(list).get(position);
    }

    /** The row at an adapter position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolling and then settling lays the row out, so its holder exists. For a position past
        // the adapter's end, the holder is null and the assertion fails.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static ClickableSpan span(TextView view, String covered) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The text the span covers must match exactly, including trailing spaces. Otherwise
            // the search goes on and ends in an AssertionError.
            if (covered.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                return span;
            }
        }
        throw new AssertionError("no link on " + covered + " in " + text);
    }

    static int resId(ImageView view) {
        // The shadow drawable records the resource id it was created from, so the check names the
        // icon itself.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Set<Integer> ids(List<SnsArticleItem> items) {
        // A set drops repeated ids, so its size shows how many posts are distinct.
        return items.stream().map(item -> item.getSnsArticle().getId()).collect(Collectors.toSet());
    }

    static int indexOf(List<SnsArticleItem> items, String description) {
        // The first post whose description matches exactly; the assertion fails when none does.
        int index = items.stream().map(item -> item.getSnsArticle().getDescription()).collect(Collectors.toList()).indexOf(description);
        assertTrue("no post " + description, index >= 0);
        return index;
    }

    static String startedName(Activity activity) {
        // Pops the next started intent, so each call looks at a new intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user whose profile {@code from} opened last. */
    static int openedUser(Activity from) {
        // Pops the next started intent and reads its extra_user_id. It returns 0 when that extra
        // is absent.
        return shadowOf(from).getNextStartedActivity().getIntExtra("extra_user_id", 0);
    }

    static void assertLogin(Activity from) {
        // The next started screen must be the login screen.
        assertEquals(LoginActivity.class.getName(), startedName(from));
    }
}
