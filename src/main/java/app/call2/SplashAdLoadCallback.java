package app.call2;

import com.app.live.mobile.location.ui.Activity.SplashActivity;

import java.util.Date;

import openad.AppOpenAd;

/**
 * Stores a loaded app-open ad on SplashActivity for SplashNavigationRunnable to show.
 */
public class SplashAdLoadCallback extends AppOpenAd.AppOpenAdCallback {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Object appOpenAd) {
        AppOpenAd loadedAd = (AppOpenAd) appOpenAd;
        activity.adLoaded = true;
        activity.appOpenAd = loadedAd;
        // Load time in milliseconds since the epoch.
        activity.adLoadTime = (new Date()).getTime();
    }

    /**
     * A failure leaves adLoaded and appOpenAd as they were.
     */
    @Override
    public void onAdFailed(com.google.android.gms.ads.e_2 loadAdError) {
    }
}
