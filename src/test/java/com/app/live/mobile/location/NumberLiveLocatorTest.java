package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.live.mobile.location.ui.Activity.NumberLiveLocatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumberLiveLocatorTest {
    @Test
    public void theNumbersRegionShowsAndOpensInMaps() {
        LiveLocatorTest.locationOn();
        Geocoding.answer("Bandra West, Mumbai", "Maharashtra", "India");
        Intent region = new Intent(RuntimeEnvironment.getApplication(), NumberLiveLocatorActivity.class)
                .putExtra("Latitude", "19.0760").putExtra("Longitude", "72.8777");
        NumberLiveLocatorActivity screen = Robolectric.buildActivity(NumberLiveLocatorActivity.class, region)
                .setup().get();
        assertEquals("19.076", LiveLocatorTest.text(screen, R.id.tv_latitude));
        assertEquals("72.8777", LiveLocatorTest.text(screen, R.id.tv_longitude));

        Screens.click(screen, R.id.tv_show_more);
        assertEquals("http://maps.google.com/maps?q=loc:19.076,72.8777 (Maharashtra)",
                Screens.nextStarted(screen).getDataString());
    }
}
