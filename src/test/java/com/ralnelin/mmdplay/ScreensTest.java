/*
 * Opens every activity listed in the installed package once under Robolectric, apart from those in
 * NEED_EXTRAS. Failures are collected rather than stopping the test at the first one, so one run
 * reports every screen that breaks while inflating or binding. Each failure is shortened to its
 * class name and the top of its stack trace, and the test fails with all of them joined together.
 */
package com.ralnelin.mmdplay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens every activity of the manifest once: its layout inflates and its views bind. The
 * screens that read their caller's extras in initView are opened by the job tests with them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Matched by simple class name, so a class with the same name in any package is skipped.
     */
    private static final List<String> NEED_EXTRAS = Arrays.asList("ReportArticleRecordActivity",
            "ReportUserRecordActivity", "ChatActivity", "SettingMessageActivity", "SkillTypeApplyActivity",
            "UserEditActivity");

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.synchronousRx();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.ralnelin.mmdplay", PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // The simple name is what follows the last dot; a name without a dot is taken whole,
            // since -1 + 1 is 0.
            if (NEED_EXTRAS.contains(info.name.substring(info.name.lastIndexOf('.') + 1))) {
                continue;
            }
            try {
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup();
                AppHost.idle();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                String[] lines = trace.toString().split("\n");
                StringBuilder shortTrace = new StringBuilder(info.name).append(": ");
                // Keeps at most the first 12 lines: the exception line and its top frames.
                for (int i = 0; i < Math.min(lines.length, 12); i++) {
                    shortTrace.append(lines[i]).append('\n');
                }
                failures.add(shortTrace.toString());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
