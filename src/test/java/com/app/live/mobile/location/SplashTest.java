/*
 * Covers how the splash screen hands over to the main screen. The first test launches through the
 * package manager's launch intent and advances the main looper clock past the five-second
 * boundary. The second replaces the splash's ad object with one that reports to its callback as
 * soon as it is asked to show. Both tests require MainActivity to start and the splash to finish.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.ui.Activity.MainActivity;
import com.app.live.mobile.location.ui.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherShowsSplashThenMainScreenAfterFiveSeconds() {
        Application application = RuntimeEnvironment.getApplication();
        // The app's static instance must be the very application object that Robolectric created.
        assertSame(application, App.instance);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Nothing has been started at 4900 ms. A further 200 ms, for 5100 ms in all, must start
        // the main screen, which places the switch between 4.9 s and 5.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(Screens.nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(Screens.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAppOpenAdThatFailsToShowStillLeadsToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.adLoaded = true;
        // The replacement keeps the callback handed to b. When d is called, it calls that
        // callback's b straight away with a new com.google.android.gms.ads.a_2.
        splash.appOpenAd = new b4.a_2() {
            private z3.h_2 callback;

            @Override
            public void b(z3.h_2 callback) {
                this.callback = callback;
            }

            @Override
            public void d(Activity activity) {
                callback.b(new com.google.android.gms.ads.a_2());
            }
        };
        // Runs the full 5000 ms so the splash goes through its ad path, marked loaded above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(Screens.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }
}
