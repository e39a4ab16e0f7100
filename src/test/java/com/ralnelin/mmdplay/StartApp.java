/*
 * Starts the app the way the launcher does and follows it screen by screen: splash, then the guide
 * if it appears, then the main screen. It prints what each step reached, the visible texts and the
 * path of a screenshot. The native graphics mode makes drawing produce real pixels, so the PNG
 * shows the screen.
 */
package com.ralnelin.mmdplay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralnelin.mmdplay.component.guide.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as Android does, under Robolectric: the application, then the launcher
 * activity, with the server stand-in on a loopback port. Runs splash, the first-run guide (its
 * start button pressed) and the main screen; prints the visible texts and writes
 * target/screenshot.png. Run by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + AppHost.server().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppHost.launch(SplashActivity.class, launcher);
        // Advances the main looper's clock by 600 ms so delayed work posted by the splash screen
        // runs before next() looks for the activity it started.
        AppHost.idleFor(600);
        screen = AppHost.next(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        ViewPager guide = screen.findViewById(R.id.view_pager);
        // The guide appears only when the next screen has a view_pager; otherwise the main screen
        // was opened directly.
        if (guide != null) {
            // Passing false switches to the last page without a scroll animation, so the start
            // image is shown at once.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            AppHost.idle();
            ImageView start = screen.findViewById(R.id.iv_guide);
            start.performClick();
            screen = AppHost.next(screen);
        }
        // 3 s on the clock lets the main screen's requests and delayed posts finish before texts
        // are read and the screen is drawn.
        AppHost.idleFor(3000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + AppHost.texts(screen.getWindow().getDecorView()));
        File png = AppHost.screenshot(screen, new File("target/screenshot.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
