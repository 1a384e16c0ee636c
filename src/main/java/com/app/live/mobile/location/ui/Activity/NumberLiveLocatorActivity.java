/*
 * Shows a coordinate pair, read as strings from the "Latitude" and "Longitude" extras, together
 * with the address and country found by reverse geocoding. onCreate shows a progress dialog, runs
 * the Geocoder lookup synchronously on the UI thread, fills the text views and dismisses the
 * dialog, all in one call. The addresses field links onCreate and onClick: the map link opens only
 * when the lookup returned at least one result. The coordinates shown in the text views are parsed
 * again to build that link.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;

import base.BaseActivity;

import ads.AdManager;
import ads.DialpadSettings;

import app.contacts.ImageLoader;

import java.io.IOException;
import java.util.List;

public class NumberLiveLocatorActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public TextView liveLatitudeText, liveLongitudeText, liveAddressText, liveCountryText;
    public TextView latitudeText, longitudeText, addressText, countryText;
    public ImageView showMoreView, backView;
    public Context context;
    /**
     * Both extras must be present and parse as doubles; otherwise Double.parseDouble throws in
     * onCreate.
     */
    public String latitude;
    public String longitude;
    /**
     * Holds at most one result. It stays null if the lookup throws.
     */
    public List<Address> addresses;
    public Dialog progressDialog;
    public TextView progressText;
    public AdManager adHelper;
    public FrameLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_locator);
        adHelper = AdManager.getInstance();
        adContainer = findViewById(R.id.frmlay);
        LinearLayout catagory_separator_line = findViewById(R.id.fm_bottom);
        adHelper.loadSmallNativeAd(this, catagory_separator_line,adContainer);
        context = NumberLiveLocatorActivity.this;
        titleText = findViewById(R.id.tv_title);
        latitudeText = findViewById(R.id.tv_latitude);
        longitudeText = findViewById(R.id.tv_longitude);
        addressText = findViewById(R.id.tv_address);
        countryText = findViewById(R.id.tv_country);
        liveLatitudeText = findViewById(R.id.tv_live_lat);
        liveLongitudeText = findViewById(R.id.tv_live_long);
        liveAddressText = findViewById(R.id.tv_live_address);
        liveCountryText = findViewById(R.id.tv_live_country);
        showMoreView = findViewById(R.id.tv_show_more);
        backView = findViewById(R.id.iv_Back);
        latitude = getIntent().getStringExtra("Latitude");
        longitude = getIntent().getStringExtra("Longitude");

        backView.setOnClickListener(this);
        showMoreView.setOnClickListener(this);

        addressText.setSelected(true);

        titleText.setText(getString(R.string.app_name));
        String pleasewait = getResources().getString(R.string.pleasewait);

        progressDialog = new Dialog(NumberLiveLocatorActivity.this);
        // The dialog is not cancelable, so the user cannot close it with back or an outside tap.
        // It is dismissed once the address lookup below has ended, found or not.
        progressDialog.setCancelable(false);

        // The dialog's window exists once the dialog is constructed, so it can be positioned
        // before show().
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);
        ImageView imageView = progressDialog.findViewById(R.id.iv_progress);

        ImageLoader.loadImage(R.drawable.loading, Glide.with(context), imageView);
        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);
        progressText.setText(pleasewait);
        progressDialog.show();
        // The transparent background is set after show(), so only the dialog's content layout is
        // visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The gradient runs from x 0 to 100 px in the text's own coordinates. With CLAMP, a glyph
        // at x 50 gets an even mix of the two colors, and anything past 100 px is solid pink1.
        Shader textShader = new LinearGradient(0, 0, 100, 0,
                new int[]{getResources().getColor(R.color.orange),
                        getResources().getColor(R.color.pink1)},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

        // The gradient runs toward negative x, so MIRROR reflects it across positive x. For
        // example, x 105 maps to pink1 and x 210 back to orange, repeating every 210 px.
        Shader textShadersecond = new LinearGradient(0, 0, -105, 0,
                new int[]{getResources().getColor(R.color.orange),
                        getResources().getColor(R.color.pink1)},
                new float[]{0, 1}, Shader.TileMode.MIRROR);

        liveLatitudeText.getPaint().setShader(textShader);
        liveLongitudeText.getPaint().setShader(textShader);
        liveAddressText.getPaint().setShader(textShader);
        liveCountryText.getPaint().setShader(textShadersecond);

        // LatLng bounds-checks the parsed values, clamping latitude to between -90 and 90 and
        // wrapping longitude into its range. The clamped values are the ones shown and later
        // parsed.
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        Geocoder geocoder = new Geocoder(NumberLiveLocatorActivity.this);

        {
            try {
                // Asks for at most one address. This blocks the UI thread until the geocoder
                // answers. An IOException, such as no network or no service, is only printed, and
                // addresses keeps its earlier value.
                addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
        }
        // A null or empty result leaves the address and country unset.
        if (addresses != null && addresses.size() > 0) {
            Log.d("max", " " + addresses.get(0).getMaxAddressLineIndex());
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            String adminArea = addresses.get(0).getAdminArea();

            // Only the first address line and the country are shown. The other fields read above
            // do not reach the screen.
            addressText.setText(address);
            countryText.setText(country);
        }
        // Concatenating with "" gives Double.toString output, such as "12.5". onClick depends on
        // this, because it parses these texts back into numbers.
        latitudeText.setText("" + latLng.latitude);
        longitudeText.setText("" + latLng.longitude);
        // Reached whether or not an address was found, so the non-cancelable dialog never stays on
        // screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.tv_show_more:
                // If DialpadSettings.isAppInstalled returns false, only a toast is shown and no map is opened.
                if (DialpadSettings.isAppInstalled("com.google.android.apps.maps", context)) {
                    // When the lookup found nothing, the tap does nothing, even if the map app is
                    // installed.
                    if (addresses != null && addresses.size() > 0) {
                        LatLng latLng = new LatLng(Double.parseDouble(latitudeText.getText().toString()), Double.parseDouble(longitudeText.getText().toString()));

                        String mapUrl = "http://maps.google.com/maps?q=loc:" + latLng.latitude + "," + latLng.longitude + " (" + addresses.get(0).getAdminArea() + ")";

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(mapUrl));
                        // ACTION_VIEW on an http URL lets the system choose a handler, such as the
                        // map app or a browser.
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "Google Map is not installed", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }
}
