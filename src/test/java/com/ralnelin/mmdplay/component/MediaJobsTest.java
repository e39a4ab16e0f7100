package com.ralnelin.mmdplay.component;

import static com.ralnelin.mmdplay.AppHost.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.component.discovery.AddTopicVoiceActivity;
import com.ralnelin.mmdplay.component.discovery.CommunityDetailActivity;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.mine.VideoActivity;
import com.ralnelin.mmdplay.component.mine.VoiceActivity;
import com.ralnelin.mmdplay.component.publish.JoinMissionVoiceActivity;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.sns.SnsArticleItem;
import com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jzvd.JZVideoPlayerStandard;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** J91, J93-J95: the image viewer, the video player, the voice recorder and the web page. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Granted together wherever saving a picture or reading a local file needs storage access.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    /** J91: a post's second picture opens as "2/2"; swiping counts down; a long press saves; a tap closes. */
    @Test
    public void viewPostImagesAndSave() throws Exception {
        AppHost.login("13800000001");
        PageBean page = new PageBean();
        page.pageNo = 1;
        page.pageSize = 20;
        // Stays 0 if no seeded post has this description; if several do, the last one wins.
        int articleId = 0;
        for (SnsArticleItem item : HttpEngine.getSnsService().queryNewSnsArticleList(page).blockingFirst().data) {
            if ("终于上王者了！".equals(item.getSnsArticle().getDescription())) {
                articleId = item.getSnsArticle().getId();
            }
        }
        Activity post = AppHost.launch(CommunityDetailActivity.class, new Intent().putExtra("extra_article_id", articleId));
        RecyclerView images = post.findViewById(R.id.rv_images);
        // Row 1 is the post's second picture; row() lays the list out so its holder exists.
        row(images, 1).performClick();
        ImageViewActivity viewer = (ImageViewActivity) AppHost.next(post);
        ViewPager pager = viewer.findViewById(R.id.hvp_image);
        TextView number = viewer.findViewById(R.id.tv_image_num);
        assertEquals("2/2", number.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppHost.idle();
        assertEquals("1/2", number.getText().toString());

        // The picture is fetched off the main thread, as on a device.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.newThread());
        // Brings back the real main-thread scheduler, so results from the new thread are posted to
        // the looper that idle() runs. The next test's setUp installs the trampoline again.
        RxAndroidPlugins.reset();
        // Granted before the long press, so saving goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        View photo = pager.getChildAt(0);
        photo.performLongClick();
        // Polls for up to 10 s. The sleep lets the worker thread run, idle() delivers its result,
        // and the loop stops at the first toast.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            AppHost.idle();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "mmdplay").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // Uses the touch-event tap below instead of performClick, so the view's touch handling
        // sees a real down and up.
        tap(photo);
        assertTrue(viewer.isFinishing());
    }

    /** J91: a local picture needs no saving; refusing storage keeps a remote one unsaved. */
    @Test
    public void imageSaveRefusedOrNotNeeded() {
        // A file URI is already local, so the long press reports that no saving is needed and asks
        // for no permission.
        Activity viewer = AppHost.launch(ImageViewActivity.class, new Intent().putExtra("extra_image_uri", Uri.parse("file:///sdcard/DCIM/a.jpg")));
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_image_num)).getText().toString());
        ((ViewGroup) viewer.findViewById(R.id.hvp_image)).getChildAt(0).performLongClick();
        assertEquals("已经存在本地，不需要保存", ShadowToast.getTextOfLatestToast());

        viewer = AppHost.launch(ImageViewActivity.class, new Intent().putExtra("extra_image_url", AppHost.server().baseUrl() + "files/seed/post-1.png"));
        ((ViewGroup) viewer.findViewById(R.id.hvp_image)).getChildAt(0).performLongClick();
        // The screen's request is taken from the shadow and answered directly with a denial for
        // each permission.
        String[] asked = shadowOf(viewer).getLastRequestedPermission().requestedPermissions;
        viewer.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请在系统中允许读写SD卡权限", ShadowToast.getTextOfLatestToast());
    }

    /** J93: the profile's video plays from its URL under the user's nickname; back closes the player. */
    @Test
    public void playProfileVideo() {
        AppHost.login("13800000007");
        UpdateUserDetailBean update = new UpdateUserDetailBean();
        // The video URL is saved through the service first, so the profile the editor loads
        // already carries it.
        update.videoUrl = AppHost.server().baseUrl() + "files/video-7.mp4";
        assertEquals(200, HttpEngine.getUserService().updateUserDetail(update).blockingFirst().code);
        Activity edit = userEdit();
        edit.findViewById(R.id.rl_video_status).performClick();
        AppHost.idle();
        // The status row opens a dialog whose play button starts the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video_play).performClick();
        VideoActivity video = (VideoActivity) AppHost.next(edit);
        JZVideoPlayerStandard player = video.findViewById(R.id.videoplayer);
        assertEquals(update.videoUrl, player.getCurrentUrl());
        assertEquals("客服小美", player.titleTextView.getText().toString());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    /** J93: a picked local video plays from its file path once storage is allowed; refused, it says so. */
    @Test
    public void playLocalVideoNeedsStorage() {
        Uri picked = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"));
        // The URL is empty and a URI is given, so the player has to use the local file's path.
        Intent intent = new Intent().putExtra("extra_video_url", "").putExtra("extra_video_uri", picked).putExtra("extra_video_nickname", "小鹿");
        Activity video = AppHost.launch(VideoActivity.class, intent);
        // No permission has been granted yet, so launching makes the screen ask for it.
        String[] asked = shadowOf(video).getLastRequestedPermission().requestedPermissions;
        video.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了文件读写权限！", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        video = AppHost.launch(VideoActivity.class, intent);
        // Launched again after the grant; the player then holds the file's path, not the URI
        // string.
        assertEquals(picked.getPath(), ((JZVideoPlayerStandard) video.findViewById(R.id.videoplayer)).getCurrentUrl());
    }

    /** J94: the profile's voice intro: the microphone refused, then allowed; record 3 s, stop; the edit screen shows the clip. */
    @Test
    public void recordProfileVoice() {
        AppHost.login("13800000006");
        Activity edit = userEdit();
        edit.findViewById(R.id.iv_record).performClick();
        String[] asked = shadowOf(edit).getLastRequestedPermission().requestedPermissions;
        edit.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了录音权限！", ShadowToast.getTextOfLatestToast());

        // Grants exactly the permissions that were asked for, so the next tap on the record button
        // proceeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        AppHost.idle();
        edit.findViewById(R.id.iv_record).performClick();
        Activity voice = AppHost.next(edit);
        assertEquals(VoiceActivity.class, voice.getClass());
        record(voice, 3000);
        assertTrue(voice.isFinishing());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_play_record).getVisibility());
        // The length comes from the looper clock advanced in record(): 3000 ms is shown as 3
        // seconds.
        assertEquals("3''", ((TextView) edit.findViewById(R.id.tv_play_record_minute)).getText().toString());
    }

    /** J94: a clip for a task goes on to joining it, one for a topic to posting in it. */
    @Test
    public void voiceClipHandedOnByType() {
        // Type 2 with id 9 leads to joining a task, and the id is passed on as
        // extra_voice_mission_id.
        Activity voice = AppHost.launch(VoiceActivity.class, new Intent().putExtra("extra_voice_type", 2).putExtra("extra_voice_id", 9));
        record(voice, 2000);
        Activity join = AppHost.next(voice);
        assertEquals(JoinMissionVoiceActivity.class, join.getClass());
        assertEquals(9, join.getIntent().getIntExtra("extra_voice_mission_id", 0));
        assertEquals("2''", ((TextView) join.findViewById(R.id.tv_play_record_minute)).getText().toString());

        // Type 3 leads to posting in a topic, and the title given here is shown as the topic's
        // name.
        voice = AppHost.launch(VoiceActivity.class, new Intent().putExtra("extra_voice_type", 3).putExtra("extra_voice_id", 2).putExtra("extra_voice_title", "声控"));
        record(voice, 5000);
        Activity topic = AppHost.next(voice);
        assertEquals(AddTopicVoiceActivity.class, topic.getClass());
        assertEquals("5''", ((TextView) topic.findViewById(R.id.tv_play_record_minute)).getText().toString());
        assertEquals("声控", ((TextView) topic.findViewById(R.id.tv_topic_name)).getText().toString());
    }

    /** J95: the agreement opens the in-app page under its own title and URL; back closes it. */
    @Test
    public void agreementOpensWebPage() {
        Activity login = AppHost.launch(LoginActivity.class);
        login.findViewById(R.id.tv_show_protocol).performClick();
        Activity web = AppHost.next(login);
        assertTrue(AppHost.texts(web.getWindow().getDecorView()).contains("用户协议"));
        assertEquals("https://agreement.example/board/v5/user", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** Mine tab, then the user row: the profile editor with the user's data. */
    private static Activity userEdit() {
        MainActivity main = AppHost.main();
        AppHost.tab(main, R.id.tv_mine);
        AppHost.tap(main, R.id.rl_mine_user);
        return AppHost.next(main);
    }

    /** Taps the record button, lets the clock run, taps it again. */
    private static void record(Activity voice, long millis) {
        TextView button = voice.findViewById(R.id.btn_record);
        // The first click starts recording and changes the button's label; idleFor advances the
        // clock that the recording length is measured by, and the second click stops it.
        button.performClick();
        assertEquals("停止录音", button.getText().toString());
        AppHost.idleFor(millis);
        button.performClick();
        AppHost.idle();
    }

    private static void tap(View view) {
        // Both events share one down time and hit the view's centre; the up comes 50 ms after the
        // down.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms on the clock passes the double-tap wait a gesture detector keeps before
        // confirming a single tap.
        AppHost.idleFor(500);
    }
}
