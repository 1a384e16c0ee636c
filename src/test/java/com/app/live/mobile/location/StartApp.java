package com.app.live.mobile.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app under Robolectric, as the README's start command does:
 * {@code mvn -q test -Dtest=StartApp}. Its name keeps it out of the test suite. It launches the
 * launcher activity from the package manager's launch intent, lets the splash screen move on after
 * its 5 s, prints the screen then showing and draws it into target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Screens.startServer();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity shown = Screens.next(splash);
        System.out.println("Showing " + (shown != null ? shown : splash).getClass().getName());
        System.out.println("Screen: " + Screens.screenshot(shown != null ? shown : splash, "start").getAbsolutePath());
    }
}
