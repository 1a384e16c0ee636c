/*
 * Shows a two-column grid of background images to pick from, with a back button and a small native
 * ad. onCreate builds a fixed list of drawable ids, starting with add_img. It passes that list,
 * with a SetBackgroundListener bound to this screen, to a BackgroundAdapter, which fills the grid.
 * It also opens the private "DialpadPrefrence" preferences and keeps them in a field.
 */
package com.app.live.mobile.location.ui.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.R;

import adapters.BackgroundAdapter;
import ads.AdManager;
import base.BaseActivity;
import app.call2.SetBackgroundListener;

import java.util.ArrayList;

public class SetBackgroundActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView backgroundList;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public AdManager bannerHelper;
    public FrameLayout frameLayout;
    public ImageView backIcon;
    public Context context;
    public TextView title;
    
    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so any other id falls through with
        // no effect.
        switch (view.getId())
        {
            case R.id.iv_Back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_background);
        bannerHelper = AdManager.getInstance();
        frameLayout = findViewById(R.id.frmlay);
        LinearLayout llAds = findViewById(R.id.fm_bottom);
        // The ad needs the bottom layout and frame, which are looked up just before this call.
        bannerHelper.loadSmallNativeAd(this, llAds, frameLayout);

        context=this;
        title=findViewById(R.id.tv_title);
        backIcon=findViewById(R.id.iv_Back);
        backgroundList=findViewById(R.id.rv_setBg);
        preferences=context.getSharedPreferences("DialpadPrefrence",MODE_PRIVATE);
        backIcon.setOnClickListener(this);
        title.setText("Select Background");
        // With two columns, the 21 ids fill eleven rows, and the last row holds a single item.
        backgroundList.setLayoutManager(new GridLayoutManager(context,2));
        ArrayList<Integer>arrayList=new ArrayList<>();
        // add_img is added first, so it sits at adapter position 0 ahead of every background
        // drawable.
        arrayList.add(R.drawable.add_img);
        arrayList.add(R.drawable.bg_1);
        arrayList.add(R.drawable.bg_2);
        arrayList.add(R.drawable.bg_3);
        arrayList.add(R.drawable.bg_4);
        arrayList.add(R.drawable.bg_5);
        arrayList.add(R.drawable.bg_6);
        arrayList.add(R.drawable.bg_7);
        arrayList.add(R.drawable.bg_8);
        arrayList.add(R.drawable.bg_9);
        arrayList.add(R.drawable.bg_10);
        arrayList.add(R.drawable.bg_11);
        arrayList.add(R.drawable.bg_12);
        arrayList.add(R.drawable.bg_13);
        arrayList.add(R.drawable.bg_15);
        arrayList.add(R.drawable.bg_16);
        arrayList.add(R.drawable.bg_17);
        arrayList.add(R.drawable.bg_18);
        arrayList.add(R.drawable.bg_19);
        arrayList.add(R.drawable.bg_20);
        arrayList.add(R.drawable.bg_21);

        // The listener gets this activity and is handed to the adapter along with the id list, so
        // item clicks in the grid can reach this screen.
        SetBackgroundListener listener=new SetBackgroundListener(SetBackgroundActivity.this);
        BackgroundAdapter adapter=new BackgroundAdapter(context,arrayList,listener);
        backgroundList.setAdapter(adapter);
    }



}
