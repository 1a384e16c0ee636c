// Stand-in for Google Play services' LocationRequest (not served): the priority picks the platform
// providers (high accuracy: GPS and network, else network) and the interval is the platform's minimum
// time between updates.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /** The platform's LocationManager takes one interval, so the fastest interval adds nothing there. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
