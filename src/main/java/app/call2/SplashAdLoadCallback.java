/*
 * b casts the received object to a_2, stores it on the splash activity, sets adLoaded and records
 * the current time in epoch milliseconds. a does nothing, so none of these fields change.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.SplashActivity;

import java.util.Date;

import b4.a_2;

public class SplashAdLoadCallback extends a_2.a_3 {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(Object appOpenAd) {
        a_2 loadedAd = (a_2) appOpenAd;
        activity.adLoaded = true;
        activity.appOpenAd = loadedAd;
        activity.adLoadTime = (new Date()).getTime();
    }

    @Override
    public void a(com.google.android.gms.ads.e_2 loadAdError) {
    }
}
