package com.ralnelin.mmdplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnelin.mmdplay.base.MyBaseApplication;
import com.ralnelin.mmdplay.component.MainActivity;
import com.ralnelin.mmdplay.model.beans.login.RegisterBean;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordItem;
import com.ralnelin.mmdplay.model.beans.order.OrderRecordListBean;
import com.ralnelin.mmdplay.utils.ClickFilter;
import com.ralnelin.mmdplay.utils.PreferenceHelper;
import com.ralnelin.mmdplay.widget.CommonTextItem4;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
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
                // With EventBus's static default set to null, the next EventBus.getDefault()
                // builds a fresh bus.
                bus.set(null, null);
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                // A failure here, for example a renamed private field in a library, ends the test
                // instead of letting it run on stale state.
                throw new AssertionError(e);
            }
        }
        // Recorded on every call, so later calls in the same test skip the reset.
        serverApplication = RuntimeEnvironment.getApplication();
        return server;
    }

    /** Runs Rx work on the calling (main) thread, so a request completes before the next step. */
    public static void synchronousRx() {
        // Schedulers.trampoline() runs work on the calling thread, queued behind whatever is
        // already running there, so blockingFirst returns without another thread being involved.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Logs in a seeded account (13800000001 to 13800000007, password 123456) through the app's
     * login service and stores the session as the login screens do. Needs synchronousRx().
     */
    public static LoginResult login(String mobile) {
        // blockingFirst rethrows a failed request; a response that arrives but has a code other
        // than 200 becomes an assertion carrying the server's message.
        LoginResult result = HttpEngine.getLoginService().loginByPwd(mobile, "123456").blockingFirst();
        if (result.code != 200) {
            throw new AssertionError("login " + mobile + ": " + result.msg);
        }
        saveSession(result);
        return result;
    }

    /** Registers a new account (password 123456, sex 1) through the login service and keeps its session. */
    public static LoginResult register(String mobile, String nickName, String inviteCode) {
        HttpEngine.getLoginService().sendSmsPin(mobile).blockingFirst();
        RegisterBean bean = new RegisterBean();
        bean.mobile = mobile;
        bean.password = "123456";
        bean.nickName = nickName;
        bean.sex = 1;
        bean.pin = server().lastPin(mobile);
        bean.inviteMmdCode = inviteCode;
        LoginResult result = HttpEngine.getLoginService().register(bean).blockingFirst();
        assertEquals(result.msg, 200, result.code);
        saveSession(result);
        return result;
    }

    /** Stores a login's session as the login screens do. */
    public static void saveSession(LoginResult result) {
        // Expects a successful result: data and its user must be present, or this call fails.
        UserSession.saveUserSession(result.data.getToken(), result.data.getUser().getId(), result.data.getUser().getPlayType(),
                result.data.getUser().getNickName(), result.data.getUser().getSmallHeadImgUrl());
    }

    public static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(MyBaseApplication.instance);
    }

    /** The logged-in user's orders as placed, newest first (status null: all). */
    public static List<OrderRecordItem> placedOrders(Integer status) {
        // Only the first page of 15 is read, so any orders beyond it are not returned.
        OrderRecordListBean page = new OrderRecordListBean();
        page.pageNo = 1;
        page.pageSize = 15;
        page.status = status;
        return HttpEngine.getOrderService().querySaveOrderRecordList(page).blockingFirst().data;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // The explicit component lets next() rebuild the class from the intent. setup() takes the
        // activity through create, start, resume and visible before the looper is idled.
        intent.setClassName("com.ralnelin.mmdplay", type.getName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // A start from the activity is recorded on its own shadow, and a start from the
        // application context on the application's shadow, so both are checked. Reading an intent
        // removes it, so a second next() for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            // Expects an explicit intent, since the class is loaded by the component's name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen, its first answers in (home tab). */
    public static MainActivity main() {
        MainActivity main = launch(MainActivity.class);
        // Advancing the clock by 100 ms lets delayed posts from the main screen's start run.
        idleFor(100);
        return main;
    }

    /** Taps a view of the bottom bar (the pages in fl_root reuse some of its ids). */
    public static void tab(MainActivity main, int id) {
        tap(tabView(main, id));
    }

    public static View tabView(MainActivity main, int id) {
        // The bottom bar is a sibling of fl_root under the same parent. Skipping fl_root keeps an
        // id that a page reuses from being found first.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.fl_root).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View bar = root.getChildAt(i);
            if (bar.getId() != R.id.fl_root && bar.findViewById(id) != null) {
                return bar.findViewById(id);
            }
        }
        throw new AssertionError("no tab " + id);
    }

    /** A user's tap: the app's click filter drops taps closer than its interval, so its clock is reset first. */
    public static void tap(View view) {
        ClickFilter.setLastClickTime(0);
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the visible view showing the text (or its parent that takes clicks). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        // Climbs to the nearest ancestor that has a click listener. If there is none, the climb
        // ends at the root and the root is tapped.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The first view below {@code root} showing exactly this text, a shown one if there is one. */
    public static View findText(View root, String text) {
        View shown = findText(root, text, true);
        // Visible views are searched first; a hidden view with the same text is returned only when
        // no visible one exists.
        return shown != null ? shown : findText(root, text, false);
    }

    private static View findText(View view, String text, boolean shownOnly) {
        // A view that is not visible cuts off its whole subtree, so a visible child inside a gone
        // parent is not found in this pass.
        if (shownOnly && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Needs an exact match of the whole text, not a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the edit field with this id (or the one inside it). */
    public static void type(Activity activity, int id, String text) {
        findEditText(activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String title(Activity activity) {
        return text(activity, R.id.bar_title);
    }

    public static String right(Activity activity, int id) {
        // The cast fails if the id names a view of another type.
        return ((CommonTextItem4) activity.findViewById(id)).getRightText();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row view at an adapter position, after a layout pass tall enough for all rows (binding them). */
    public static View row(RecyclerView list, int position) {
        // Exactly 1080 wide and up to 40000 tall, so every row is laid out and bound in one pass
        // and a far-down position still has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity child) {
        // Idling first lets the child's finish() take effect; the assertion then checks that the
        // child really ended.
        idle();
        assertTrue(child.isFinishing());
        // The child's own launching intent is used as the request, so the result reaches the
        // matching pending request of the caller.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Answers the picker the screen started last (past permission requests) with the given items. */
    public static void pick(Activity activity, Uri... uris) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Permission requests are recorded as activities started for a result with this action, so
        // they are skipped. Each read removes one entry from the record.
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            request = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        Intent data = new Intent();
        // The first URI always goes in the data. With more than one, the clip holds all of them,
        // the first included: for 3 URIs, data is uris[0] and the clip holds uris[0], uris[1] and
        // uris[2].
        data.setData(uris[0]);
        if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** Confirms the date dialog then the time dialog the picker opens. */
    public static void pickTime(Calendar day, int hour, int minute) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed on unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens the time dialog, which is then the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Checks the question of the shown confirmation dialog and presses its OK button. */
    public static void confirmDialog(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.content));
        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(!dialog.isShowing());
    }

    /** Runs the main looper until the condition holds (uploads run on their own thread); at most 20 s. */
    public static void waitFor(BooleanSupplier done) {
        // 1000 rounds with a 20 ms sleep make the 20 s limit. The sleep lets the other thread
        // progress, and idle() delivers whatever it has posted to the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final check reports the latest toast, which usually explains why the condition was
        // never met.
        assertTrue("timed out; last toast: " + toast(), done.getAsBoolean());
    }

    /** A small picture file in the app's files folder, as a camera or gallery would hand it over. */
    public static File png(String name) {
        return png(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

    public static File png(File file) {
        // A 40 by 30 image filled with a single colour, enough for a real, decodable PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The HTTP status a GET of the address answers with, as a viewer loading the file would get it. */
    public static int httpStatus(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only the status line is read, not the body; the finally block disconnects even when
            // reading it throws.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    public static void idle() {
        // Runs only the tasks already due; delayed tasks wait for idleFor, which advances the
        // looper's clock.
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
        // An invisible view cuts off its subtree. Empty texts are left out, so the list holds only
        // readable labels.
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
        // createBitmap rejects a width or height of 0, which a window that was never laid out
        // would have, so both are kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
