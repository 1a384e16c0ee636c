/*
 * Checks the route screen after LiveLocatorTest.locationOn has run. Go with both places typed
 * starts a view intent aimed at the Maps package, with both places URL-encoded (spaces become
 * %20). After the current-location button is tapped, Go sends only the destination as a navigation
 * query. Once the Maps package has been removed, Go starts nothing and shows a toast instead.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.live.mobile.location.ui.Activity.StartToDestLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartToDestTest {
    @Test
    public void typedPlacesOpenDirectionsInMapsOrSayMapsIsMissing() {
        LiveLocatorTest.locationOn();
        StartToDestLocationActivity screen = Robolectric.buildActivity(StartToDestLocationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_start_loc)).setText("Connaught Place");
        ((EditText) screen.findViewById(R.id.et_dest_loc)).setText("India Gate");

        Screens.click(screen, R.id.iv_Go);
        Intent route = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("com.google.android.apps.maps", route.getPackage());
        assertEquals("http://maps.google.com/maps?saddr=Connaught%20Place&daddr=India%20Gate", route.getDataString());

        Screens.click(screen, R.id.iv_current_loc);
        Screens.click(screen, R.id.iv_Go);
        assertEquals("google.navigation:q=India%20Gate", Screens.nextStarted(screen).getDataString());

        // Removing the package from the shadow package manager makes Maps look uninstalled for the
        // checks that follow.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.apps.maps");
        Screens.click(screen, R.id.iv_Go);
        assertNull(Screens.nextStarted(screen));
        assertEquals("Google Map is not installed", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_start_loc)).setText("Connaught Place");
        // Clearing the toasts ensures the last assertion sees a new toast rather than the one from
        // the previous tap.
        ShadowToast.reset();
        Screens.click(screen, R.id.iv_Go);
        assertNull(Screens.nextStarted(screen));
        assertEquals("Google Map is not installed", ShadowToast.getTextOfLatestToast());
    }
}
