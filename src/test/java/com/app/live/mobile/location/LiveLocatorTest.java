/*
 * Tests the live locator with location enabled. A simulated GPS fix fills in coordinates, address
 * and country, closes the progress dialog and makes show-more open a maps URL. With an empty
 * geocoder answer the coordinates still show and the wait ends, both here and on the number
 * variant that takes coordinates as extras. Other tests reuse the static helpers locationOn and
 * text.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.LiveLocatorActivity;
import com.app.live.mobile.location.ui.Activity.NumberLiveLocatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveLocatorTest {

    /** Location on (GPS provider), permissions granted and the maps app installed. */
    static LocationManager locationOn() {
        Screens.grantAll();
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Location is turned on as a whole and for the GPS provider, the provider that fix gives
        // its locations.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The maps app is installed as a package with only its name set.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        return manager;
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aReportedLocationShowsItsCoordinatesAndAddressAndOpensInMaps() {
        LocationManager manager = locationOn();
        Geocoding.answer("Rajpath, New Delhi", "Delhi", "India");
        LiveLocatorActivity screen = Robolectric.buildActivity(LiveLocatorActivity.class).setup().get();
        // Idled before the fix is simulated, so the work the screen queued during setup has run
        // first.
        Screens.idle();

        shadowOf(manager).simulateLocation(fix(28.6129, 77.2295));
        Screens.idle();
        assertEquals("28.6129", text(screen, R.id.tv_latitude));
        assertEquals("77.2295", text(screen, R.id.tv_longitude));
        // The address line and the country both come from the one Address that Geocoding.answer
        // built.
        assertEquals("Rajpath, New Delhi", text(screen, R.id.tv_address));
        assertEquals("India", text(screen, R.id.tv_country));
        assertFalse(screen.progressDialog.isShowing());

        Screens.click(screen, R.id.tv_show_more);
        Intent maps = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The URL has the form loc:latitude,longitude, followed by the admin area Delhi in
        // parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:28.6129,77.2295 (Delhi)", maps.getDataString());
    }

    @Test
    public void withNoAddressFoundTheCoordinatesStillShowAndTheWaitEnds() {
        LocationManager manager = locationOn();
        // An empty list, not null: the geocoder answers but finds no place.
        Geocoding.addresses = new ArrayList<>();
        LiveLocatorActivity screen = Robolectric.buildActivity(LiveLocatorActivity.class).setup().get();
        Screens.idle();
        shadowOf(manager).simulateLocation(fix(28.6129, 77.2295));
        Screens.idle();
        assertEquals("28.6129", text(screen, R.id.tv_latitude));
        assertFalse(screen.progressDialog.isShowing());

        // This variant takes its coordinates as the string extras Latitude and Longitude instead
        // of from a fix.
        NumberLiveLocatorActivity number = Robolectric.buildActivity(NumberLiveLocatorActivity.class, new Intent()
                .putExtra("Latitude", "18.944").putExtra("Longitude", "72.823")).setup().get();
        assertEquals("18.944", text(number, R.id.tv_latitude));
        // Its progress dialog is closed too, although no address was found.
        assertFalse(number.progressDialog.isShowing());
    }
}
