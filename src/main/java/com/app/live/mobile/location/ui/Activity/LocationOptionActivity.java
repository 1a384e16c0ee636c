/*
 * Presents a menu of four location tools plus a back button. onCreate loads a small native ad,
 * looks up the views, routes every tap to this activity's onClick, and plays an animated image
 * with Glide. Each tool tap asks Dexter for fine and coarse location in one request. The result
 * goes to a tool-specific listener built with this activity, which decides what happens after the
 * permission answer.
 */
package com.app.live.mobile.location.ui.Activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;

import base.BaseActivity;

import ads.AdManager;

import app.call2.LiveLocatorPermissionListener;
import app.call2.StartToDestPermissionListener;
import app.call2.CompassMapPermissionListener;
import app.call2.FindAddressPermissionListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LocationOptionActivity extends BaseActivity implements View.OnClickListener {
    public AdManager adManager;
    public Context context;
    public FrameLayout adContainer;
    public ImageView backView, findAddressView, liveLocatorView, compassMapView, startDestinationView;
    public ImageView gifNumberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_option);
        adManager = AdManager.getInstance();
        adContainer = findViewById(R.id.frmlay);
        LinearLayout catagory_separator_line = findViewById(R.id.fm_bottom);
        // The ad is requested before the other views are looked up, and the bottom layout is
        // passed along with the container that holds the ad.
        adManager.loadSmallNativeAd(this, catagory_separator_line, adContainer);
        // Kept as a field so the Glide call below has a context for this activity.
        context = LocationOptionActivity.this;
        gifNumberView = findViewById(R.id.iv_gif_number);
        backView = findViewById(R.id.iv_Back);
        liveLocatorView = findViewById(R.id.iv_live_locator);
        startDestinationView = findViewById(R.id.iv_start_destination_code);
        compassMapView = findViewById(R.id.iv_compass_map);
        findAddressView = findViewById(R.id.iv_find_address);

        // All five views share one listener, so onClick must tell them apart by view id.
        backView.setOnClickListener(this);
        liveLocatorView.setOnClickListener(this);
        startDestinationView.setOnClickListener(this);
        compassMapView.setOnClickListener(this);
        findAddressView.setOnClickListener(this);

        // skipMemoryCache(true) keeps the decoded animation out of Glide's memory cache, while
        // DiskCacheStrategy.ALL still keeps it on disk, so reopening the screen reloads from disk
        // rather than memory.
        Glide.with(context)
                .load(R.drawable.gif_number_locator)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gifNumberView);
    }

    @Override
    public void onClick(View v) {
        // A view id with no case here falls through and does nothing.
        switch (v.getId()) {

            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.iv_live_locator:

                // onSameThread makes Dexter call the listener on the thread that called check(),
                // which here is the UI thread. check() starts the request.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ).withListener(new LiveLocatorPermissionListener(this))
                        .onSameThread()
                        .check();
                break;
            case R.id.iv_start_destination_code:

                // Same permission request as above; only the listener that receives the answer
                // differs.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ).withListener(new StartToDestPermissionListener(this))
                        .onSameThread()
                        .check();
                break;
            case R.id.iv_compass_map:

                // Same request again, answered by the compass listener.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ).withListener(new CompassMapPermissionListener(this))
                        .onSameThread()
                        .check();
                break;
            case R.id.iv_find_address:

                // Same request again, answered by the address listener.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ).withListener(new FindAddressPermissionListener(this))
                        .onSameThread()
                        .check();
                break;

        }
    }
}
