/*
 * Lets the user type a start and a destination and hands them to Google Maps for directions.
 * onCreate loads the layout, a banner ad and the context, then initUI finds the views and makes
 * this activity the click listener for the back, go and current-location buttons. onClick
 * dispatches on the view id: the location button fills the start field, and go checks both fields
 * before choosing between a navigation URI and a start-to-destination maps URL.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.R;

import ads.AdManager;
import ads.DialpadSettings;
import base.BaseActivity;

public class StartToDestLocationActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public ImageView backButton;
    public ImageView goButton;
    public ImageView currentLocButton;
    public EditText startLocationInput,destLocationInput ;
    /**
     * Set to this activity in onCreate; used for the toasts and the Maps package check.
     */
    public Context context;
    public FrameLayout adContainer;

    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_to_dest_location);

        // Adjust-pan moves the window so the focused text field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        adManager = AdManager.getInstance();
        adContainer = findViewById(R.id.ad_view_container);
        adManager.loadBanner(StartToDestLocationActivity.this, adContainer);
        context= this;

        // initUI must follow setContentView, since its lookups search this layout and would return
        // null before it is set.
        initUI();
    }

    private void initUI() {
        //ToolBar
        titleView = findViewById(R.id.tv_title);
        backButton =  findViewById(R.id.iv_Back);
        goButton =  findViewById(R.id.iv_Go);
        currentLocButton =  findViewById(R.id.iv_current_loc);

        startLocationInput =  findViewById(R.id.et_start_loc);
        destLocationInput =  findViewById(R.id.et_dest_loc);


        //Setting Listener............
        backButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        currentLocButton.setOnClickListener(this);

        titleView.setText("GPS Locator");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_current_loc:
                // Writes the exact phrase that the go branch compares against (case ignored), so
                // the next go sends only the destination.
                startLocationInput.setText("Current Location");
                break;

            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.iv_Go:

                DialpadSettings.hideKeyboard(this);

                String startLocation = startLocationInput.getText().toString().trim();
                String destLocation = destLocationInput.getText().toString().trim();

                // Both trimmed fields need at least two characters; for example "  B " trims to
                // "B", length 1, and gets the toast.
                if(startLocation.length()>1 && destLocation.length()>1){

                    // "Current Location" in any case sends only the destination, leaving the start
                    // point to Maps' navigation; without Maps only a toast is shown. The places are
                    // encoded, so a "#" or "&" in them stays part of the place.
                    if(startLocation.equalsIgnoreCase("Current Location")){
                        if(DialpadSettings.isAppInstalled("com.google.android.apps.maps",context)){
                            // Uri.encode turns "Park & Ride" into "Park%20%26%20Ride"; no package
                            // is set here, so any app that handles the navigation scheme may open
                            // it.
                            Intent intent_map = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q="+Uri.encode(destLocation)));
                            startActivity(intent_map);
                        }else{
                            Toast.makeText(context, "Google Map is not installed", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        if(DialpadSettings.isAppInstalled("com.google.android.apps.maps",context)){
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?saddr="+Uri.encode(startLocation)+"&daddr="+Uri.encode(destLocation)));
                            // Pinning the package makes the http maps URL open in the Maps app
                            // rather than in a browser.
                            intent.setPackage("com.google.android.apps.maps");
                            startActivity(intent);
                        }else{
                            Toast.makeText(context, "Google Map is not installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(context, "Please Enter Source & Destination", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
