/*
 * Shows the animated splash image, schedules SplashNavigationRunnable to run after 5000 ms, and
 * meanwhile starts an ad load whose result goes to SplashAdLoadCallback. appOpenAd, adLoadTime and
 * adLoaded are public, so the callback and the runnable, which both receive this activity, can
 * read and set them. The activity lifecycle callbacks have empty bodies.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.app.live.mobile.location.R;

import app.call2.SplashAdLoadCallback;
import app.call2.SplashNavigationRunnable;

import base.BaseActivity;

import java.util.Date;

public class SplashActivity extends BaseActivity implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks {
    public Context context;
    public ImageView splashImage;
    public b4.a_2 appOpenAd = null;
    public b4.a_2.a_3 adCallback;
    public long adLoadTime = 0;
    public boolean adLoaded;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        splashImage = (ImageView) findViewById(R.id.iv_splash);
        // skipMemoryCache keeps the GIF out of Glide's memory cache, while DiskCacheStrategy.ALL
        // still caches it on disk.
        com.bumptech.glide.Glide.with(context).load(R.drawable.splash_gif).skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(splashImage);
        handler = new Handler();
        // The delay is in milliseconds, so the runnable fires five seconds after creation.
        handler.postDelayed(new SplashNavigationRunnable(this), 5000);

        // Load the ad unless one loaded within the last four hours is still available.
        if (!(appOpenAd != null && new Date().getTime() - adLoadTime < 14400000L)) {
            // The callback keeps a reference to this activity for when the load finishes.
            adCallback = new SplashAdLoadCallback(this);
            String adUnitId = getResources().getString(R.string.open_id);
            z3.d_2 request = new z3.d_2(new z3.d_2.a_2());
            b4.a_2.a(this, adUnitId, request, 1, adCallback);
        }


    }

    @Override
    public void onDestroy() {
        // A splash left before its five seconds does not move on afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable
            Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull
            Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
