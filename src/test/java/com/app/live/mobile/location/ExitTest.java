/*
 * Builds the exit screen and waits for its list of other apps, then checks which apps it shows.
 * Tapping an app must open that app's store page as a market view intent. Yes must finish the exit
 * screen and open a goodbye screen that finishes itself after two seconds of main-looper time.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.live.mobile.location.studio.ByeBye_Activity;
import com.app.live.mobile.location.studio.Exit_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TreeSet;

import moreapps.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void exitListsTheOtherAppsOpensATappedOnesStorePageAndYesSaysGoodbye() throws InterruptedException {
        Screens.startServer();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        // Polls up to 500 times, 10 ms apart, so about five seconds, because appList may still be
        // null right after setup. The main looper is idled each round so the pending load can
        // finish.
        for (int i = 0; i < 500 && exit.appList == null; i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < exit.appList.getAdapter().getCount(); i++) {
            names.add(((AppInfo) exit.appList.getAdapter().getItem(i)).name);
        }
        // A TreeSet sorts the names, so the check does not depend on the adapter's order.
        assertEquals("[Compass, Flashlight, QR Scanner, Speed Test]", names.toString());

        exit.appList.performItemClick(exit.appList.getChildAt(1), 1, 1);
        Intent store = Screens.nextStarted(exit);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Position 1 of the list and index 1 of shownApps are the same app, so the expected URL is
        // built from shownApps rather than from a fixed package.
        assertEquals("market://details?id=" + exit.shownApps.get(1).pkgName, store.getDataString());

        Screens.click(exit, R.id.btnYes);
        Activity bye = Screens.next(exit);
        assertTrue(exit.isFinishing() && bye instanceof ByeBye_Activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(bye.isFinishing());
    }
}
