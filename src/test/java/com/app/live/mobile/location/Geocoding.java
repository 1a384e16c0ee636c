package com.app.live.mobile.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Test support, set for every test in robolectric.properties (so all tests keep one sandbox): the
 * platform Geocoder answers each reverse lookup with {@link #addresses}. Robolectric's own
 * ShadowGeocoder keeps its answer per Geocoder, and the screens make a new Geocoder per lookup.
 */
@Implements(Geocoder.class)
public class Geocoding {
    public static List<Address> addresses = new ArrayList<>();

    /** From now on every lookup finds this one place. */
    public static void answer(String line, String adminArea, String country) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setAdminArea(adminArea);
        address.setCountryName(country);
        addresses = Collections.singletonList(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // null, as some platforms answer when no backend is available
        if (addresses == null) {
            return null;
        }
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
