/*
 * Decides where the splash screen goes. If the activity has adLoaded set, it registers a callback
 * on appOpenAd and calls d with the activity, leaving navigation to that callback. Otherwise it
 * opens MainActivity and finishes the splash immediately.
 */
package app.call2;

import android.content.Intent;

import com.app.live.mobile.location.ui.Activity.MainActivity;
import com.app.live.mobile.location.ui.Activity.SplashActivity;

import z3.h_2;

public class SplashNavigationRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The adLoaded flag guards the use of appOpenAd below.
        if (activity.adLoaded) {
            // Dismissal and a failure to show both move on to MainActivity; the shown callback
            // does nothing.
            h_2 fullScreenContentCallback = new h_2() {
                @Override
                public void b(com.google.android.gms.ads.a_2 adError) {
                    // Finishing after starting MainActivity removes the splash from the back
                    // stack, so Back does not return to it.
                    activity.startActivity(new Intent(activity.context,
                            MainActivity.class));
                    activity.finish();
                }

                @Override
                public void a() {
                    activity.startActivity(new Intent(activity.context,
                            MainActivity.class));
                    activity.finish();
                }

                @Override
                public void c() {
                    // NO-OP
                }
            };
            activity.appOpenAd.b(fullScreenContentCallback);
            activity.appOpenAd.d(activity);
        } else {
            // Without a loaded ad, navigation happens immediately.
            activity.startActivity(new Intent(activity.context, MainActivity.class));
            activity.finish();
        }
    }
}
