/*
 * Shows the device's current position and its geocoded address, refreshed as the fused location
 * provider reports fixes. onCreate loads a small native ad, shows a progress dialog and builds a
 * GoogleApiClient for LocationServices. If neither the GPS nor the network provider is on, it also
 * offers a dialog for location settings. onStart connects the client, and onConnected asks for
 * high-accuracy updates every two seconds once a location permission is held. onLocationChanged
 * geocodes each fix into the text views and dismisses the dialog. The show-more button reads those
 * views back and opens the position in Google Maps, and onStop disconnects the client.
 */
package com.app.live.mobile.location.ui.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.live.mobile.location.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import ads.AdManager;
import ads.DialpadSettings;

import app.call2.LiveLocatorDialogCloseListener;
import app.call2.LiveLocatorSettingsClickListener;
import app.contacts.ImageLoader;

import base.BaseActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LiveLocatorActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public Context context;
    public Location lastLocation;
    public LocationManager locationManager;
    public TextView progressText;
    /**
     * 2 * 1000 is 2000 ms, and with the fastest interval also at 2000 ms, fixes arrive no more
     * often than every two seconds.
     */
    public long updateInterval = 2 * 1000;
    public long fastestInterval = 2 * 1000;
    public Dialog progressDialog;
    public ImageView backButton;
    public ImageView showMoreButton;
    /**
     * Only onLocationChanged writes this, and the show-more click reads it. It is null before the
     * first geocode and keeps the previous list when a later lookup throws.
     */
    public List<Address> addresses;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView addressText;
    public TextView countryText;
    public TextView liveLatitudeText;
    public TextView liveLongitudeText;
    public TextView liveAddressText;
    public TextView liveCountryText;
    public TextView titleText;

    public AdManager adManager;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_locator);


        adManager = AdManager.getInstance();
        adContainer = findViewById(R.id.frmlay);
        LinearLayout bottomBar = findViewById(R.id.fm_bottom);
        adManager.loadSmallNativeAd(this, bottomBar, adContainer);
        context = this;

        titleText = findViewById(R.id.tv_title);
        latitudeText = findViewById(R.id.tv_latitude);
        longitudeText = findViewById(R.id.tv_longitude);
        addressText = findViewById(R.id.tv_address);
        countryText = findViewById(R.id.tv_country);
        liveLatitudeText = findViewById(R.id.tv_live_lat);
        liveLongitudeText = findViewById(R.id.tv_live_long);
        liveAddressText = findViewById(R.id.tv_live_address);
        liveCountryText = findViewById(R.id.tv_live_country);
        showMoreButton = findViewById(R.id.tv_show_more);
        backButton = findViewById(R.id.iv_Back);

        backButton.setOnClickListener(this);
        showMoreButton.setOnClickListener(this);

        titleText.setText("Live Locator");

        String message = getResources().getString(R.string.pleasewait);

        progressDialog = new Dialog(this);
        // With back-key cancel disabled, the only dismiss in this class is the first
        // onLocationChanged.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);

        ImageView spinner = progressDialog.findViewById(R.id.iv_progress);
        // Glide loads the loading drawable into the dialog's spinner image.
        ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(context), spinner);

        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);
        progressText.setText(message);
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        GoogleApiClient.Builder builder = new
                GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        if (!isLocationEnabled()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Enable Location");
            dialog.setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                    "use this app");
            dialog.setPositiveButton("Location Settings", new LiveLocatorSettingsClickListener(this));
            dialog.setNegativeButton("Cancel", new LiveLocatorDialogCloseListener(this));
            dialog.show();
        }

        isLocationEnabled();


        //here starts work of gradient diffrent different colours
        Shader textShader = new LinearGradient(0, 0, 100, 0,
                new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)
                },
                new float[]{0, 1}, Shader.TileMode.CLAMP);

        // This shader runs leftward from x 0 to -105, and MIRROR reflects it to the right. Text
        // gets orange at 0, pink at 105 and orange again at 210, so the country label ramps like
        // the others over 105 px and then repeats.
        Shader textShader1 = new LinearGradient(0, 0, -105, 0,
                new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)
                },
                new float[]{0, 1}, Shader.TileMode.MIRROR);
        liveLatitudeText.getPaint().setShader(textShader);
        liveLongitudeText.getPaint().setShader(textShader);
        liveAddressText.getPaint().setShader(textShader);
        liveCountryText.getPaint().setShader(textShader1);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is built in onCreate, and connecting here leads to onConnected or
        // onConnectionFailed.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }


    // Called once the Google API client is connected
    @Override
    public void onConnected(Bundle bundle) {
        // Nothing is requested unless at least one of the fine or coarse permissions is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        requestLocationUpdates();

        // The cached fix is only kept in lastLocation. The views are filled by onLocationChanged
        // alone.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            requestLocationUpdates();
        }
        if (lastLocation == null) {
            // This toast shows only when no cached fix exists. Updates requested above can still
            // arrive later.
            Toast.makeText(this, "Location not Detected",
                    Toast.LENGTH_SHORT).show();
        }
    }



    // Called when the Google API client connection is suspended
    @Override
    public void onConnectionSuspended(int i) {
        Log.i("ContentValues", "Connection Suspended");
        // A suspended connection is reconnected at once, so onConnected runs again and re-requests
        // updates.
        googleApiClient.connect();
    }

    // Called when the Google API client fails to connect
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("ContentValues",
                "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting only when connected avoids calling disconnect on a client that never
        // connected. onStart connects it again when the screen returns.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // With maxResults 1 the list holds at most one address. If the lookup throws, the
            // previous list stays, so an older address can show beside newer coordinates.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses != null && addresses.size() > 0) {
            Log.d("max", " " + addresses.get(0).getMaxAddressLineIndex());

            String allAddress = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();

            String adminArea = addresses.get(0).getAdminArea();

            addressText.setText(allAddress);
            // A marquee-ellipsized TextView scrolls its text only while it is selected.
            addressText.setSelected(true);
            countryText.setText(country);
        }
        // Written as plain decimal text because the show-more handler parses these fields back
        // with parseDouble. A fix shows its coordinates even when no address was found.
        latitudeText.setText("" + latLng.latitude);
        longitudeText.setText("" + latLng.longitude);

        // Only the first update finds the dialog showing. Later updates skip the dismiss.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true when either the GPS or the network provider is on, and stores the
     * LocationManager in its field as a side step.
     */
    public final boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.tv_show_more:
                // Without the Maps app installed the click only shows a toast.
                if (DialpadSettings.isAppInstalled("com.google.android.apps.maps", context)) {
                    // addresses becomes non-empty only in onLocationChanged, which also writes
                    // both coordinate views. Their plain decimal text therefore parses here, and
                    // before the first address the button does nothing.
                    if (addresses != null && addresses.size() > 0) {
                        LatLng latLng = new LatLng(Double.parseDouble(latitudeText.getText().toString()), Double.parseDouble(longitudeText.getText().toString()));
                        final String mapUrl = "http://maps.google.com/maps?q="
                                + "loc:" + latLng.latitude + "," + latLng.longitude
                                + " (" + addresses.get(0).getAdminArea() + ")";

                        // ACTION_VIEW lets whichever installed app handles this URI open it.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        context.startActivity(intent);
                    }

                } else {
                    Toast.makeText(context, "Google Map is not installed", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    public void requestLocationUpdates() {
        // A fresh request is built on each call and stored in locationRequest before it is
        // registered.
        LocationRequest request = new LocationRequest();

        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(updateInterval);
        request.setFastestInterval(fastestInterval);
        this.locationRequest = request;
        // Either permission is enough here, matching onConnected, which returns only when both are
        // missing. Registering this activity as the listener routes each fix to onLocationChanged.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }
}
