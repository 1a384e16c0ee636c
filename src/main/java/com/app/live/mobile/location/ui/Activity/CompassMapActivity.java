/*
 * Shows a compass image that turns with the device's orientation sensor over a live back-camera
 * preview, together with the current latitude and longitude. Location comes from the fused
 * provider through a GoogleApiClient. The client is built in onCreate, connected in onStart, and
 * asks for updates in onConnected. Each fix is written to the screen by onLocationChanged, which
 * also dismisses the "please wait" dialog opened in onCreate. The sensor listener is registered in
 * onResume and removed in onPause. The camera is opened and released by the SurfaceHolder
 * callbacks, and the flash button switches the torch on whatever camera those callbacks left open.
 */
package com.app.live.mobile.location.ui.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.karumi.dexter.Dexter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.util.List;

import app.call2.CompassExitClickListener;
import app.call2.CompassPermissionListener;
import app.call2.LocationSettingsClickListener;

public class CompassMapActivity extends BaseActivity implements View.OnClickListener, SensorEventListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, SurfaceHolder.Callback {

    public Context context;
    public ImageView backView, compassImageView, cameraView, flashView;
    public TextView titleView, mapLatitudeView, mapLongitudeView, compassLatitudeView, compassLongitudeView, degreeView;
    public SensorManager sensorManager;
    /**
     * Rounded heading in degrees from the last sensor event; lastAzimuth keeps the negated
     * previous heading, which becomes the start angle of the next rotation.
     */
    public float azimuth;
    public static final int INITIAL_VALUE = 0;
    public float lastAzimuth = 0;


    public List<Address> addresses;
    public GoogleApiClient apiClient;
    public LocationManager locationManager;
    public LocationRequest locationRequest;
    /**
     * Both the normal and fastest update intervals are 2000 ms, used by requestLocationUpdates.
     */
    public long updateInterval = 2000;
    public long fastestInterval = 2000;

    public Dialog progressDialog;
    public TextView progressText;

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public boolean flashOn = false;
    public boolean cameraEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_map);

        context = this;
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_Back);
        compassImageView = findViewById(R.id.iv_compass);
        mapLatitudeView = findViewById(R.id.tv_map_lati);
        mapLongitudeView = findViewById(R.id.tv_map_long);
        compassLatitudeView = findViewById(R.id.tv_compass_latitude);
        compassLongitudeView = findViewById(R.id.tv_compass_longitude);
        degreeView = findViewById(R.id.tv_degree);
        cameraView = findViewById(R.id.iv_camera);
        flashView = findViewById(R.id.iv_flash);
        surfaceView = findViewById(R.id.surfaceView);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        backView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        flashView.setOnClickListener(this);

        titleView.setText("Compass Map");

        // The gradient runs horizontally from x=0 to x=100 pixels, from orange to pink1. With
        // CLAMP, any text past 100 pixels keeps the pink1 end colour.
        Shader textShader = new LinearGradient(0, 0, 100, 0, new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)}, new float[]{0, 1}, Shader.TileMode.CLAMP);

        mapLatitudeView.getPaint().setShader(textShader);
        mapLongitudeView.getPaint().setShader(textShader);

        cameraView.setVisibility(View.VISIBLE);

        String text = getResources().getString(R.string.pleasewait);
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);
        ImageView ivProgress = progressDialog.findViewById(R.id.iv_progress);
        Glide.with(context).load(R.drawable.loading).into(ivProgress);
        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);
        progressText.setText(text);
        // The dialog cannot be cancelled and stays up until onLocationChanged receives the first
        // fix.
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        GoogleApiClient.Builder apiBuilder = new GoogleApiClient.Builder(this);
        apiBuilder.addConnectionCallbacks(this);
        apiBuilder.addOnConnectionFailedListener(this);
        apiBuilder.addApi(LocationServices.API);
        apiClient = apiBuilder.build();
        LocationManager systemLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Registering this activity as the holder callback is what drives surfaceCreated,
        // surfaceChanged and surfaceDestroyed, and so the camera lifetime.
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_camera:
                // Dexter checks or requests CAMERA, and the result goes to
                // CompassPermissionListener. onSameThread delivers the result on the calling
                // thread.
                Dexter.withActivity(this)
                        .withPermissions(Manifest.permission.CAMERA)
                        .withListener(new CompassPermissionListener(this))
                        .onSameThread()
                        .check();
                break;
            case R.id.iv_flash:
                PackageManager packageManager = getApplicationContext().getPackageManager();
                getPackageManager();
                boolean isFlashAvailable = packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

                // This relies on camera having been opened in surfaceCreated; with no open camera
                // the tap does nothing. flashOn mirrors the mode set here, so each tap switches
                // between torch and off.
                if (isFlashAvailable && camera != null) {
                    Camera.Parameters p = camera.getParameters();

                    if (flashOn) {
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        flashOn = false;
                        flashView.setImageResource(R.drawable.ic_flash_off);
                    } else {
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(p);
                        flashOn = true;
                        flashView.setImageResource(R.drawable.ic_flash);
                    }
                }
                break;
        }
    }

    /**
     * Returns true when either the GPS or the network provider is on. Each call also stores the
     * manager in the locationManager field.
     */
    public final boolean isLocationEnabled() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prompt is shown on every resume while both providers are off. Coming back from
        // settings without enabling one brings it up again.
        if (!isLocationEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Enable Location");
            builder.setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to use this app");
            LocationSettingsClickListener settingsListener = new LocationSettingsClickListener(this);
            builder.setPositiveButton("Location Settings", settingsListener);
            CompassExitClickListener cancelListener = new CompassExitClickListener(this);
            builder.setNegativeButton("Cancel", cancelListener);
            builder.show();
        }
        isLocationEnabled();
        // SENSOR_DELAY_GAME gives frequent events. The pairing with unregisterListener in onPause
        // keeps the sensor active only while the screen is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // On a size or format change, the preview is stopped, attached to the holder again and
        // restarted. Before the camera opens, only the surface check runs.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        if (camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera that cannot be opened (in use, refused, or no back camera) shows no preview.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        // The preview is rotated 90 degrees clockwise to match a portrait screen.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // Releasing the camera here frees it for other apps.
            camera.release();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Geocoder geocoder;
        geocoder = new Geocoder(context);
        try {
            // The geocoder asks for at most one address. If it throws IOException, the addresses
            // field keeps whatever an earlier call stored.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The coordinates are shown, and the dialog dismissed, whether or not geocoding produced
        // an address.
        if (addresses != null && addresses.size() > 0) {
            Log.d("max", " " + addresses.get(0).getMaxAddressLineIndex());
            addresses.get(0).getAddressLine(0);
            addresses.get(0).getLocality();
            addresses.get(0).getAdminArea();
            addresses.get(0).getCountryName();
            addresses.get(0).getPostalCode();
            addresses.get(0).getFeatureName();
            addresses.get(0).getAdminArea();
        }
        // Concatenating with "" shows the full Double text of each coordinate, for example
        // 28.6139.
        compassLatitudeView.setText("" + latLng.latitude);
        compassLongitudeView.setText("" + latLng.longitude);
        // Later fixes find the dialog already gone, so the dismiss runs only once.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Math.round yields an int that is stored as a float, so for example 45.6 becomes 46.
        azimuth = Math.round(event.values[0]);

        // The image turns to the negated heading around its own centre (0.5, 0.5), so it moves
        // opposite to the device and its north mark keeps pointing north. For example, a heading
        // of 90 rotates it to -90. Starting from lastAzimuth makes each 210 ms animation continue
        // from the previous one, and setFillAfter keeps the final angle.
        RotateAnimation animation = new RotateAnimation(lastAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(210);
        animation.setFillAfter(true);
        compassImageView.startAnimation(animation);
        lastAzimuth = -azimuth;

        final float direction = azimuth;
        String where = "";
        // The eight 45-degree sectors are centred on the compass points. N covers 338 and above,
        // which includes a heading rounded up to 360, plus anything below 23. Since headings are
        // whole numbers, the bounds leave no gaps: 100 gives "E" and 337 gives "NW".
        if (direction >= 338 || direction < 23) {
            where = "N";
        } else if (direction >= 23 && direction < 68) {
            where = "NE";
        } else if (direction >= 68 && direction < 113) {
            where = "E";
        } else if (direction >= 113 && direction < 158) {
            where = "SE";
        } else if (direction >= 158 && direction < 203) {
            where = "S";
        } else if (direction >= 203 && direction < 248) {
            where = "SW";
        } else if (direction >= 248 && direction < 293) {
            where = "W";
        } else if (direction >= 293 && direction < 338) {
            where = "NW";
        }
        // Rounding again gives an integer in the label, so it reads like "100° E" with no decimal
        // part.
        degreeView.setText(Math.round(azimuth) + "° " + where);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Builds a high-accuracy request and keeps it in the locationRequest field. Without fine or
     * coarse location permission, it returns quietly without registering anything.
     */
    public void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(updateInterval);
        // apply the fastest update interval
        long fastest = fastestInterval;
        locationRequest.setFastestInterval(fastest);
        this.locationRequest = locationRequest;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // updates are delivered on the calling thread's looper
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, this.locationRequest, this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without permission the screen is left and nothing more is asked of the location API.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onBackPressed();
            return;
        }
        requestLocationUpdates();
        // The last known location only decides between asking for updates again and showing the
        // "not detected" toast. It is not shown on screen.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            requestLocationUpdates();
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("ContentValues", "Connection Suspended");
        // A suspended connection is reconnected at once, which leads back into onConnected and a
        // fresh request.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("ContentValues", "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here, and disconnecting in onStop, ties the location connection to the screen
        // being visible. Each onStart goes through onConnected again.
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
