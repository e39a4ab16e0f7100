/*
 * Robolectric tests of the start-up flow, driven through the AppHost helpers. Each test runs
 * against a fresh server with Rx made synchronous, launches activities, advances the looper with
 * idle calls, and reads what was started from the shadow activity's queue of started intents.
 * Steps within a test talk to each other through stored preferences: the guide flag, the advert
 * JSON and the chat token. The order of the puts therefore decides which screen the splash picks
 * next. Small helpers find the shown fragment, sum the server's notice counts, inject chat
 * messages and place the advert image file.
 */
package com.ralnelin.mmdplay.component.guide;

import static com.ralnelin.mmdplay.AppHost.prefs;
import static com.ralnelin.mmdplay.AppHost.tab;
import static com.ralnelin.mmdplay.AppHost.tabView;
import static com.ralnelin.mmdplay.AppHost.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.mmdplay.AppHost;
import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.base.MyBaseWebActivity;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.component.discovery.DiscoveryFragment;
import com.ralnelin.mmdplay.component.discovery.SnsTopicDetailActivity;
import com.ralnelin.mmdplay.component.home.HomeFragment;
import com.ralnelin.mmdplay.component.login.LoginActivity;
import com.ralnelin.mmdplay.component.message.MessageFragment;
import com.ralnelin.mmdplay.component.publish.PublishActivity;
import com.ralnelin.mmdplay.event.LoginSuccessEvent;
import com.ralnelin.mmdplay.event.NotificationReceivedEvent;
import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** J01-J04: splash routing, the first-run guide, the main tabs with their badges, the start-up advert. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        // Called only for its effect; the returned server object is not used here, but the
        // launches below send their requests to it.
        AppHost.server();
        // Runs before any launch so that every test starts from the same setup.
        AppHost.synchronousRx();
    }

    /** J01: after 500 ms the splash opens the guide on a first run, else the advert when ad data is stored, else main. */
    @Test
    public void splashRoutes() {
        // No preference is set yet, so this is the first-run branch.
        assertEquals(GuideActivity.class, splashTarget());
        // With the guide marked as seen and no advert stored, the splash falls through to main.
        prefs().putBoolean("is_show_guide", true);
        assertEquals(MainActivity.class, splashTarget());
        // A stored value holding only code 200, with no data object, is already enough to route to
        // the advert screen.
        prefs().putString("key_advertisement_info", "{\"code\":200}");
        assertEquals(AdvertActivity.class, splashTarget());
    }

    /** J02: five guide pages, start only on the last; after it the splash never shows the guide again. */
    @Test
    public void guideRunsOnceThenMain() throws Exception {
        Activity splash = AppHost.launch(SplashActivity.class);
        AppHost.idleFor(500);
        // AppHost.next takes the activity that the splash started after its delay.
        GuideActivity guide = (GuideActivity) AppHost.next(splash);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The start image is on the fifth page only, not yet attached on the first.
        assertNull(guide.findViewById(R.id.iv_guide));
        // Pages 1 to 4 are visited in turn, with half a second of idle after each switch, so the
        // loop ends on index 4, the fifth page.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
            AppHost.idleFor(500);
        }
        assertEquals(4, pager.getCurrentItem());
        // The image is only found once the fifth page is attached; a null here would mean the
        // pager never reached it.
        tap(guide.findViewById(R.id.iv_guide));
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Finishing the guide sets the same flag that splashRoutes puts by hand, which is why the
        // splash now picks main.
        assertTrue(prefs().getBoolean("is_show_guide", false));
        assertEquals(MainActivity.class, splashTarget());
    }

    /** J03: the four tabs switch fragments; message tab and publish need a login. */
    @Test
    public void mainTabsAndLoginGate() {
        MainActivity main = AppHost.launch(MainActivity.class);
        // Lets the fragment transaction and first layout run before the shown fragment is
        // inspected.
        AppHost.idleFor(100);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(tabView(main, R.id.tv_home).isSelected());
        // A guest has no counts: badge and dot stay hidden.
        assertEquals(View.INVISIBLE, tabView(main, R.id.view_message_num).getVisibility());
        assertEquals(View.INVISIBLE, tabView(main, R.id.view_discovery_num).getVisibility());

        tab(main, R.id.tv_discovery);
        assertTrue(shown(main) instanceof DiscoveryFragment);
        tab(main, R.id.tv_message);
        // getNextStartedActivity removes the intent from the queue, so each gate check consumes
        // exactly the intent its own tap produced.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A refused tap does not switch fragments; discovery stays on screen.
        assertTrue(shown(main) instanceof DiscoveryFragment);
        tab(main, R.id.iv_publish);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging in after main is already running shows that the gate reads the login state at
        // tap time, not at launch.
        AppHost.login("13800000001");
        tab(main, R.id.tv_message);
        assertTrue(shown(main) instanceof MessageFragment);
        assertTrue(tabView(main, R.id.tv_message).isSelected());
        assertFalse(tabView(main, R.id.tv_discovery).isSelected());
        tab(main, R.id.iv_publish);
        assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(main, R.id.tv_mine);
        assertTrue(tabView(main, R.id.tv_mine).isSelected());
    }

    /** J03: message badge = chat unread + announcements + system notices ("N+" past 99); discovery dot on new interactions. */
    @Test
    public void badgesCountServerNoticesAndChat() {
        AppHost.login("13800000005");
        // The follow is cancelled first so that the later follow counts as a new interaction even
        // if an earlier run left one behind.
        HttpEngine.getUserService().cancelFollow(4).blockingFirst();
        // This login leaves the viewer as the followed user, whose id the later checks compare
        // against.
        int leo = AppHost.login("13800000004").data.getUser().getId();
        MainActivity main = AppHost.launch(MainActivity.class);
        TextView badge = (TextView) tabView(main, R.id.view_message_num);
        // The expected count is asked from the server directly, so the test does not depend on
        // seeded notice numbers.
        int notices = notices();
        assertEquals(notices == 0 ? View.INVISIBLE : View.VISIBLE, badge.getVisibility());
        // The badge text carries the count even when it is hidden, as it is for zero.
        assertEquals(String.valueOf(notices), badge.getText().toString());

        // After a login the chat token is fetched and stored, and the chat connects.
        EventBus.getDefault().post(new LoginSuccessEvent());
        AppHost.idle();
        String rongToken = prefs().getString("rong_token", "");
        // The stored token must begin with the viewer's id and a colon; the message shows the
        // token when it fails.
        assertTrue(rongToken, rongToken.startsWith(leo + ":"));
        assertEquals(String.valueOf(leo), RongIM.getInstance().getCurrentUserId());

        // Another user follows: a pushed notification makes the screen ask again.
        AppHost.login("13800000005");
        // The follow is sent as the other user, and the session is then switched back before the
        // event is posted.
        HttpEngine.getUserService().follow(leo).blockingFirst();
        AppHost.login("13800000004");
        EventBus.getDefault().post(new NotificationReceivedEvent());
        AppHost.idle();
        assertEquals(View.VISIBLE, tabView(main, R.id.view_discovery_num).getVisibility());

        // One private message from sender "5" adds exactly one to the server notices.
        chatMessage("5");
        assertEquals(String.valueOf(notices() + 1), badge.getText().toString());
        // A hundred more messages push the total to notices + 101. With 3 notices, for example,
        // the badge reads "104+": the full total followed by a plus, not "99+".
        for (int i = 0; i < 100; i++) {
            chatMessage("6");
        }
        assertEquals((notices() + 101) + "+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /** J04: main stores the server's ad; the advert page counts down 3 s to main; a tap opens the ad's topic over main. */
    @Test
    public void startUpAdvert() throws Exception {
        // Only launching main is needed to fetch and store the advert; the checks read the stored
        // JSON.
        AppHost.launch(MainActivity.class);
        String ad = prefs().getString("key_advertisement_info", "");
        assertTrue(ad, ad.contains("\"linkType\":2") && ad.contains("\"objectId\":1"));
        // Stands for the image MainActivity downloads in the background.
        writeFlash();
        // The guide flag is set so the splash skips the guide and, with an ad stored, opens the
        // advert.
        prefs().putBoolean("is_show_guide", true);

        Activity splash = AppHost.launch(SplashActivity.class);
        AppHost.idleFor(500);
        AdvertActivity advert = (AdvertActivity) AppHost.next(splash);
        TextView time = advert.findViewById(R.id.tv_ad_time);
        // The label starts at 2 s and drops by one each second. The third second after "0s"
        // finishes the page and starts main, about 3 s in all.
        assertEquals("跳过 2s", time.getText().toString());
        AppHost.idleFor(1000);
        assertEquals("跳过 1s", time.getText().toString());
        AppHost.idleFor(1000);
        assertEquals("跳过 0s", time.getText().toString());
        AppHost.idleFor(1000);
        assertTrue(advert.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());

        // Launching the advert directly gives a fresh countdown and an empty started-intent queue.
        advert = AppHost.launch(AdvertActivity.class);
        tap(advert.findViewById(R.id.iv_advert));
        assertTrue(advert.isFinishing());
        Intent topic = startedPair(advert);
        assertEquals(SnsTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("extra_topic_id", 0));
        // No later tick opens main a second time.
        AppHost.idleFor(4000);
        // Four seconds covers the whole countdown, so any leftover timer would have queued main by
        // now.
        assertNull(shadowOf(advert).getNextStartedActivity());

        advert = AppHost.launch(AdvertActivity.class);
        // Tapping the countdown label skips straight to main.
        tap(advert.findViewById(R.id.tv_ad_time));
        assertTrue(advert.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
    }

    /** J04 rules: no image, just 3 s then main; link types 0/1 open a web page titled 广告, 3/4 do nothing. */
    @Test
    public void advertLinkTypes() throws Exception {
        // No image file has been written in this test yet, so this is the no-image path.
        AdvertActivity advert = AppHost.launch(AdvertActivity.class);
        // At 2900 ms the page is still open; the next 100 ms reach the 3 s mark and start main.
        AppHost.idleFor(2900);
        assertFalse(advert.isFinishing());
        AppHost.idleFor(100);
        assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());

        // From here the image exists, so taps on it are honoured.
        writeFlash();
        prefs().putString("key_advertisement_info",
                "{\"code\":200,\"data\":{\"adImgUrl\":\"a.png\",\"linkType\":1,\"webUrl\":\"http://ad.example/x\"}}");
        advert = AppHost.launch(AdvertActivity.class);
        tap(advert.findViewById(R.id.iv_advert));
        Intent web = startedPair(advert);
        assertEquals(MyBaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("广告", web.getStringExtra("extra_title"));
        assertEquals("http://ad.example/x", web.getStringExtra("extra_url"));

        // Link type 3 carries no target; the tap neither finishes the page nor starts anything.
        prefs().putString("key_advertisement_info", "{\"code\":200,\"data\":{\"adImgUrl\":\"a.png\",\"linkType\":3}}");
        advert = AppHost.launch(AdvertActivity.class);
        tap(advert.findViewById(R.id.iv_advert));
        assertFalse(advert.isFinishing());
        assertNull(shadowOf(advert).getNextStartedActivity());
    }

    /** The screen a fresh splash opens after its 500 ms; the splash finishes. */
    private static Class<?> splashTarget() {
        // Measures the delay exactly: nothing is started after 499 ms, and one more millisecond
        // must produce both the finish and the next intent.
        Activity splash = AppHost.launch(SplashActivity.class);
        AppHost.idleFor(499);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppHost.idleFor(1);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        try {
            // Maps the started component name back to a class, so callers compare classes rather
            // than names.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A name that does not resolve fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The two screens an ad tap starts at once: main under the ad's target, which is returned. */
    private static Intent startedPair(Activity advert) {
        // An ad tap queues two intents, and their order is not asserted, so either may be main.
        Intent first = shadowOf(advert).getNextStartedActivity();
        Intent second = shadowOf(advert).getNextStartedActivity();
        // A third intent would mean the tap started more than the pair.
        assertNull(shadowOf(advert).getNextStartedActivity());
        boolean mainFirst = MainActivity.class.getName().equals(first.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), (mainFirst ? first : second).getComponent().getClassName());
        // Returns whichever of the two is not main; the line before has already required that the
        // other one is main.
        return mainFirst ? second : first;
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The fragment that is attached to the root container, added and not hidden is the one
            // on screen; null is returned when none matches.
            if (fragment.getId() == R.id.fl_root && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static int notices() {
        // The blocking call waits for the answer on the test thread.
        HomeMessageNumResult result = HttpEngine.getMessageService().queryHomeMessageNum().blockingFirst();
        return result.data.getAnnouncementNum() + result.data.getSystemNum();
    }

    private static void chatMessage(String from) {
        // The sender id is used as both the sender and the conversation target, so each distinct
        // id is its own private chat.
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, from, from, "IM:Text",
                TextMessage.obtain("hi").encode());
    }

    private static void writeFlash() throws Exception {
        // The file name and external cache directory are where the advert screen is expected to
        // find its image.
        File flash = new File(MyBaseApplication.instance.getExternalCacheDir(), "flash.jpg");
        try (FileOutputStream out = new FileOutputStream(flash)) {
            // A few bytes are enough for the file to exist; the tests only check the tap and
            // countdown behaviour.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }
}
