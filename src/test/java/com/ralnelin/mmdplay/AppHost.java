package com.ralnelin.mmdplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.mmdplay.base.UserSession;
import com.ralnelin.mmdplay.model.beans.login.LoginResult;
import com.ralnelin.mmdplay.model.services.HttpEngine;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import mmdplay.server.AppServer;

/**
 * The host's part for tests and the start command: one server stand-in per class loader, the
 * app's base-URL setting pointed at it, and helpers that drive activities the way Android would.
 */
public final class AppHost {
    private static AppServer server;
    private static Application serverApplication;

    private AppHost() {
    }

    /**
     * Starts the server stand-in once and points the app's setting at it. Each test (each new
     * application) starts from the seed's state, with an event bus that no screen of an earlier
     * test is still registered on, and with the file provider's roots read afresh (each test
     * has its own files folder).
     */
    public static synchronized AppServer server() {
        if (server == null) {
            server = AppServer.start();
            System.setProperty("mmdplay.baseUrl", server.baseUrl());
            System.setProperty("mmdplay.uploadHost", server.baseUrl());
        } else if (serverApplication != RuntimeEnvironment.getApplication()) {
            server.reset();
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        serverApplication = RuntimeEnvironment.getApplication();
        return server;
    }

    /** Runs Rx work on the calling (main) thread, so a request completes before the next step. */
    public static void synchronousRx() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Logs in a seeded account (13800000001 to 13800000007, password 123456) through the app's
     * login service and stores the session as the login screens do. Needs synchronousRx().
     */
    public static LoginResult login(String mobile) {
        LoginResult result = HttpEngine.getLoginService().loginByPwd(mobile, "123456").blockingFirst();
        if (result.code != 200) {
            throw new AssertionError("login " + mobile + ": " + result.msg);
        }
        UserSession.saveUserSession(result.data.getToken(), result.data.getUser().getId(), result.data.getUser().getPlayType(),
                result.data.getUser().getNickName(), result.data.getUser().getSmallHeadImgUrl());
        return result;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClassName("com.ralnelin.mmdplay", type.getName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the visible views, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
