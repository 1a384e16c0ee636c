/*
 * Checks the find-address screen. Typed coordinates open NumberLiveLocatorActivity with those
 * coordinates and the geocoded address, and its show-more opens a maps URL. A coordinate that is
 * not a number, or a lookup that answers null, opens nothing.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.app.live.mobile.location.ui.Activity.FindAddressActivity;
import com.app.live.mobile.location.ui.Activity.NumberLiveLocatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindAddressTest {
    @Test
    public void typedCoordinatesShowTheirAddressAndOpenInMaps() {
        LiveLocatorTest.locationOn();
        // Every reverse lookup in this test answers this one place, and it is set before the
        // screen is built.
        Geocoding.answer("Marine Drive, Mumbai", "Maharashtra", "India");
        FindAddressActivity screen = Robolectric.buildActivity(FindAddressActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.tv_enter_latitude)).setText("18.9440");
        ((EditText) screen.findViewById(R.id.tv_enter_longitude)).setText("72.8230");

        Screens.click(screen, R.id.tv_search_find_address);
        Activity found = Screens.next(screen);
        assertEquals(NumberLiveLocatorActivity.class, found.getClass());
        // The typed 18.9440 is shown as 18.944, with the trailing zero dropped.
        assertEquals("18.944", LiveLocatorTest.text(found, R.id.tv_latitude));
        assertEquals("72.823", LiveLocatorTest.text(found, R.id.tv_longitude));
        assertEquals("Marine Drive, Mumbai", LiveLocatorTest.text(found, R.id.tv_address));

        Screens.click(found, R.id.tv_show_more);
        // The maps query holds the coordinates after loc: and puts the admin area, not the address
        // line, in parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:18.944,72.823 (Maharashtra)",
                Screens.nextStarted(found).getDataString());
    }

    @Test
    public void aCoordinateThatIsNoNumberOrNoAnswerOpensNothing() {
        LiveLocatorTest.locationOn();
        FindAddressActivity screen = Robolectric.buildActivity(FindAddressActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.tv_enter_latitude)).setText("-");
        ((EditText) screen.findViewById(R.id.tv_enter_longitude)).setText("72.8230");
        Screens.click(screen, R.id.tv_search_find_address);
        // "-" alone is no number, so only the toast shows and nothing is started.
        assertEquals("Please Enter Valid Latitude or Longitude", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.nextStarted(screen));

        // A null answer from the geocoder starts no screen, even with valid coordinates.
        Geocoding.addresses = null;
        ((EditText) screen.findViewById(R.id.tv_enter_latitude)).setText("18.9440");
        Screens.click(screen, R.id.tv_search_find_address);
        assertNull(Screens.nextStarted(screen));
    }
}
