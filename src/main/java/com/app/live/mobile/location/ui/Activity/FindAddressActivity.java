/*
 * Turns a typed latitude and longitude into a street address and opens NumberLiveLocatorActivity
 * with it. onCreate finds the views, loads a native ad into the bottom slot and paints both
 * coordinate labels with one orange-to-pink gradient, and onClick does the rest. A search parses
 * both fields as doubles and asks the platform Geocoder for at most one address. Only when an
 * address comes back does it forward the field text, the joined address lines plus the state, and
 * the country as extras. The static DialpadSettings.adCounter decides which successful searches
 * also show an interstitial.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.app.live.mobile.location.R;
import com.google.android.gms.maps.model.LatLng;

import ads.AdManager;
import ads.DialpadSettings;
import app.call2.EditTextUtils;
import app.call2.IntentUtils;

import base.BaseActivity;

import i4.a_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FindAddressActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView searchButton;
    public TextView titleText;
    public TextView latitudeLabel;
    public TextView longitudeLabel;
    public EditText latitudeInput;
    public EditText longitudeInput;
    public Context context;
    public AdManager adManager;
    public CardView adCard;
    public RelativeLayout adBottomLayout;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_address);
        // Panning the window when the soft keyboard opens keeps the focused coordinate field
        // visible without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        adManager = AdManager.getInstance();
        adBottomLayout = findViewById(R.id.rl_ads_bottom);
        adCard = findViewById(R.id.large_cv_native_ad);
        adContainer = findViewById(R.id.fl_adplaceholder);
        adManager.loadNativeAd(this, adContainer, adBottomLayout, adCard);

        context = this;

        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_Back);
        searchButton = findViewById(R.id.tv_search_find_address);

        latitudeLabel = findViewById(R.id.tv_find_lat);
        longitudeLabel = findViewById(R.id.tv_find_long);

        latitudeInput = findViewById(R.id.tv_enter_latitude);
        longitudeInput = findViewById(R.id.tv_enter_longitude);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        titleText.setText("Find Address");


        // The gradient runs from x 0 to x 120 pixels, and CLAMP holds the end colour beyond that.
        // On a 200 px label, text is orange at 0, mixed at 60 and pure pink from 120 to 200.
        Shader textShader = new LinearGradient(0, 0, 120, 0,
                new int[]{getResources().getColor(R.color.orange), getResources().getColor(R.color.pink1)},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

        latitudeLabel.getPaint().setShader(textShader);
        longitudeLabel.getPaint().setShader(textShader);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the search button are registered with this listener, so these
        // two ids are the only cases.
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                latitudeInput.setText("");
                longitudeInput.setText("");
                break;
            case R.id.tv_search_find_address:
                // Text of one character or more passes this check, but a value such as a single
                // space still fails parseDouble below and gets the other toast.
                if (EditTextUtils.getTextLength(latitudeInput) > 0 && EditTextUtils.getTextLength(longitudeInput) > 0) {
                    String lat= latitudeInput.getText().toString();
                    String longs= longitudeInput.getText().toString();
                    LatLng latLng;
                    try {
                        // LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so
                        // a typed longitude of 200 is looked up as -160.
                        latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(longs));
                    } catch (NumberFormatException e) {
                        Toast.makeText(FindAddressActivity.this,"Please Enter Valid Latitude or Longitude", Toast.LENGTH_LONG).show();
                        // This break leaves the switch, so nothing is geocoded for unparsable
                        // input.
                        break;
                    }
                    Geocoder gcd = new Geocoder(this, Locale.getDefault());
                    // Starting from an empty list means a lookup that throws falls through to the
                    // size check below and launches nothing.
                    List<Address> addresses=new ArrayList<>();
                    try {
                        // The lookup runs synchronously inside the click, and maxResults 1 caps
                        // the list at one address.
                        addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    } catch (IOException e) {
                        Toast.makeText(FindAddressActivity.this,"Please Enter Valid Latitude or Longitude", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    // Some platforms answer null instead of an empty list.
                    if (addresses != null && addresses.size() > 0) {
                        //fetched address
                        Address address = addresses.get(0);
                        StringBuilder strAddress = new StringBuilder("");
                        Log.d("max", " " + addresses.get(0).getMaxAddressLineIndex());
                        // getMaxAddressLineIndex is the highest index, not a count, so the bound
                        // is inclusive. Two lines "A" and "B" give "A\nB\n", and an index of -1
                        // skips the loop.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            strAddress.append(address.getAddressLine(i)).append("\n");
                        }
                        String allAddress = addresses.get(0).getAddressLine(0);
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();
                        String postalCode = addresses.get(0).getPostalCode();
                        String knownName = addresses.get(0).getFeatureName();
                        String adminArea = addresses.get(0).getAdminArea();

                        // Every third search also shows an interstitial ad
                        if (DialpadSettings.adCounter == 2) {
                            DialpadSettings.adCounter = 0;
                            Intent intent = new Intent(context, NumberLiveLocatorActivity.class);
                            // The "Address" extra is the joined lines, then ",\n", then the admin
                            // area. Lines "A" and "B" with state "S" give "A\nB\n,\nS".
                            startActivity(IntentUtils.putTextExtra(longitudeInput, IntentUtils.putTextExtra(latitudeInput, intent, "Latitude"), "Longitude").putExtra("Address", strAddress.toString() + ",\n" + state).putExtra("Country", country));
                            a_2 interstitialAd = adManager.interstitialAd;
                            // No interstitial call is made when the ad manager holds none. The
                            // activity launch above happens either way.
                            if (interstitialAd != null) {
                                interstitialAd.d(this);
                            }
                        } else {
                            DialpadSettings.adCounter = DialpadSettings.adCounter + 1;
                            Intent intent = new Intent(context, NumberLiveLocatorActivity.class);
                            startActivity(IntentUtils.putTextExtra(longitudeInput, IntentUtils.putTextExtra(latitudeInput, intent, "Latitude"), "Longitude").putExtra("Address", strAddress.toString() + ",\n" + state).putExtra("Country", country));
                        }
                    }

                }else {
                    Toast.makeText(context, "Please Enter Proper value.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
