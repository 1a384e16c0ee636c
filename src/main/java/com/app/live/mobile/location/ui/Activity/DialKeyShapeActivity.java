/*
 * Shows a two-column grid of the dial-key shapes in DialpadSettings.dialpadShapes. The done button
 * saves the chosen shape and icon to the "DialpadPrefrence" preferences, broadcasts
 * "custom_shape_event" and closes the screen. selectedShape and selectedIcon are public and start
 * at 0. Nothing in this class changes them, so a choice is saved only if other code sets them
 * before done is tapped.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialer.DialpadShapeAdapter;

import ads.AdManager;
import ads.DialpadSettings;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.app.live.mobile.location.R;

public class DialKeyShapeActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public TextView titleView;
    public ImageView backView, doneView;
    public RecyclerView shapeListView;
    public DialpadShapeAdapter shapeAdapter;
    public AdManager adHelper;
    public FrameLayout frameLayout;
    public int selectedShape = 0;
    public int selectedIcon = 0;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_key_shape);
        adHelper = AdManager.getInstance();
        frameLayout = findViewById(R.id.frmlay);

        LinearLayout bottomBanner = findViewById(R.id.fm_bottom);
        adHelper.loadSmallNativeAd(this, bottomBanner, frameLayout);

        context = this;
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_Back);
        doneView = findViewById(R.id.iv_done);
        shapeListView = findViewById(R.id.rv_dial_key_shape);
        preferences = context.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);
        shapeListView.setLayoutManager(new GridLayoutManager(context, 2));
        shapeAdapter = new DialpadShapeAdapter(context, DialpadSettings.dialpadShapes);
        shapeListView.setAdapter(shapeAdapter);
        shapeAdapter.notifyDataSetChanged();

        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        titleView.setText("Select Shape");
        doneView.setVisibility(View.VISIBLE);
        doneView.setImageResource(R.drawable.selector_done_white);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_done:
                // A value of 0 means no shape was chosen. In that case both keys fall back to the
                // bg_key_rect drawable id.
                if (selectedShape != 0) {
                    // commit() writes synchronously, so both values are on disk before the
                    // broadcast below tells receivers to reload them.
                    preferences.edit().putInt("DialpadShape", selectedShape).commit();
                    preferences.edit().putInt("DialpadIcon", selectedIcon).commit();
                } else {
                    preferences.edit().putInt("DialpadShape", R.drawable.bg_key_rect).commit();
                    preferences.edit().putInt("DialpadIcon", R.drawable.bg_key_rect).commit();
                }
                sendBroadcast(new Intent("custom_shape_event"));
                finish();
                break;
        }
    }
}
