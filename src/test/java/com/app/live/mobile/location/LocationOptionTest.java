/*
 * With permissions granted, taps each of the four tools in the location hub and checks that the
 * matching screen opens. After each tap it checks how many interstitial ads have been shown, using
 * a fake ad whose d override counts calls.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.app.live.mobile.location.ui.Activity.CompassMapActivity;
import com.app.live.mobile.location.ui.Activity.FindAddressActivity;
import com.app.live.mobile.location.ui.Activity.LiveLocatorActivity;
import com.app.live.mobile.location.ui.Activity.LocationOptionActivity;
import com.app.live.mobile.location.ui.Activity.StartToDestLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.DialpadSettings;

@RunWith(RobolectricTestRunner.class)
public class LocationOptionTest {
    @Test
    public void eachToolOpensAfterLocationPermissionWithTheInterstitialEveryThirdTime() {
        Screens.grantAll();
        // Reset so the tap count starts at zero in this test.
        DialpadSettings.adClickCount = 0;
        LocationOptionActivity hub = Robolectric.buildActivity(LocationOptionActivity.class).setup().get();
        final int[] shown = {0};
        // The override of b ignores its callback and the override of d counts each call, so
        // shown[0] holds the number of ad displays.
        hub.adManager.interstitialAd = new i4.a_2() {
            @Override
            public void b(z3.h_2 callback) {
            }

            @Override
            public void d(Activity activity) {
                shown[0]++;
            }
        };
        try {
            int[] buttons = {R.id.iv_live_locator, R.id.iv_start_destination_code, R.id.iv_compass_map,
                    R.id.iv_find_address};
            Class<?>[] tools = {LiveLocatorActivity.class, StartToDestLocationActivity.class,
                    CompassMapActivity.class, FindAddressActivity.class};
            // No ad on the first two taps, one with the third, and still one after the fourth.
            int[] adsAfter = {0, 0, 1, 1};
            for (int i = 0; i < buttons.length; i++) {
                Screens.click(hub, buttons[i]);
                assertEquals(tools[i], Screens.next(hub).getClass());
                assertEquals(adsAfter[i], shown[0]);
            }
        } finally {
            // Cleared in finally, so the fake ad is removed even when an assertion fails.
            hub.adManager.interstitialAd = null;
        }
    }
}
