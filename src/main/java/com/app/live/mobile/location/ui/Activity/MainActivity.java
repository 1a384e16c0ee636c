/*
 * Gates the app behind acceptance of terms: Start stays disabled until a stored flag is true. The
 * flag lives in the private preferences file "PrivacyPolicyPrefrence" under
 * "PrivacyPolicytermsPrefrence". onResume reads the flag, and toggleTerms flips and writes it.
 * onResume runs after onCreate and before any tap, so pref is always set by the time toggleTerms
 * uses it. Start opens OptionActivity, and back opens Exit_Activity; both finish this screen.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.studio.Exit_Activity;
import com.app.live.mobile.location.studio.PolicyActivity;
import com.bumptech.glide.Glide;

import base.BaseActivity;

import ads.AdManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public ImageView startView, locationGifView;
    public ImageView checkboxView;
    public TextView checkboxText;
    public LinearLayout checkboxLayout;
    public SharedPreferences pref;
    public SharedPreferences.Editor pEditor;
    public ImageView rateView;
    /**
     * Mirrors the stored flag; the false default is used when nothing has been stored yet.
     */
    public boolean termschk = false;
    public AdManager adHelper;
    public FrameLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adHelper = AdManager.getInstance();
        adContainer = findViewById(R.id.ad_view_container);
        // Loads a banner ad into the container from the layout.
        adHelper.loadBanner(this, adContainer);
        context = MainActivity.this;
        startView = findViewById(R.id.iv_start);
        checkboxView = findViewById(R.id.checkbox_terms);
        locationGifView = findViewById(R.id.iv_location_gif);
        rateView = findViewById(R.id.iv_rate);
        checkboxLayout = findViewById(R.id.ll_checkbox);
        checkboxText = findViewById(R.id.tv_checkbox1);


        // The checkbox row and its text get separate listeners, so a tap on the text opens the
        // policy instead of toggling.
        startView.setOnClickListener(this);
        checkboxLayout.setOnClickListener(this);
        checkboxText.setOnClickListener(this);
        rateView.setOnClickListener(this);

        Glide.with(context)
                .load(R.drawable.location_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(locationGifView);

    }


    // Toggles the accepted terms, stores the choice and updates the checkbox and start button.
    public final void toggleTerms() {
        // Flips the flag. For example, true becomes false, which disables Start below.
        if (termschk) {
            termschk = false;
        } else {
            termschk = true;
        }
        // pref is assigned in onResume, not onCreate, so this method depends on onResume having
        // run first.
        pEditor = pref.edit();
        pEditor.putBoolean("PrivacyPolicytermsPrefrence", termschk);
        // apply() queues an asynchronous write, while commit() writes synchronously, so the value
        // is on disk once commit() returns.
        pEditor.apply();
        pEditor.commit();

        // The images and Start's enabled state follow the new flag, so Start can only be tapped
        // while the terms are accepted.
        if (termschk) {
            checkboxView.setImageResource(R.drawable.tick_img);
            startView.setImageResource(R.drawable.selector_start);
            startView.setEnabled(true);
        } else {
            checkboxView.setImageResource(R.drawable.untick_img);
            startView.setImageResource(R.drawable.ic_start_disable);
            startView.setEnabled(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The preferences are read on every resume, so a value changed elsewhere is picked up when
        // the screen returns.
        pref = context.getSharedPreferences("PrivacyPolicyPrefrence", Context.MODE_PRIVATE);
        // The current field is the default, so on a first run with nothing stored the flag stays
        // false.
        termschk = pref.getBoolean("PrivacyPolicytermsPrefrence", termschk);
        if (termschk) {
            // When the terms were already accepted, the checkbox row is hidden. The else branch
            // does not make it visible again.
            checkboxLayout.setVisibility(View.GONE);
            startView.setImageResource(R.drawable.selector_start);
            checkboxView.setImageResource(R.drawable.tick_img);
            startView.setEnabled(true);
        } else {
            startView.setEnabled(false);
            startView.setImageResource(R.drawable.ic_start_disable);
            checkboxView.setImageResource(R.drawable.untick_img);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen; it opens the exit screen and removes this
        // one.
        Intent intent = new Intent(MainActivity.this, Exit_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rate:
                // The market: scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException and the catch opens the https store page
                // instead.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
            case R.id.checkbox_terms:
            case R.id.ll_checkbox:
                toggleTerms();
                break;
            case R.id.tv_checkbox1:
                Intent intent1 = new Intent(MainActivity.this, PolicyActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_start:
                // finish() removes this screen from the back stack, so back from OptionActivity
                // does not return here.
                Intent intent = new Intent(MainActivity.this, OptionActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
