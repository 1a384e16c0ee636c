package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.DialpadSettings;

import app.dialer.GifAdapter;

import base.BaseActivity;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.Beans.CallerscreengifItem;
import com.app.live.mobile.location.Beans.RetrofitInterface;
import com.app.live.mobile.location.R;
import com.app.live.mobile.location.receiver.CallerScreenReceiver;

import app.call2.CallerDialogDismissListener;
import app.call2.CallerGifResponseCallback;
import app.call2.CallerMainScreenCallback;
import app.call2.GifSaveCallback;
import app.call2.NoOpPauseListener;
import app.call2.ProgressPercentListener;
import listeners.CallerScreenRunnable;
import app.call2.DefaultDialerRoleListener;

import network.ApiClient;

import app.contacts.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import task.DownloadSpec;
import task.DownloadTask;

/**
 * Turns the caller screen on or off and lists gifs fetched over the network. The switch state
 * lives in DialpadSettings.callerScreenEnabled and in "is_start_callerscreen" of
 * "prefrence_callerscreen".
 */
public class CallerMainScreenActivity extends BaseActivity implements View.OnClickListener, GifAdapter.GifListener, CompoundButton.OnCheckedChangeListener {
    public Context context;

    public SwitchCompat switchCallerScreen;

    public RecyclerView rvGif;

    public Dialog progressDialog;

    public TextView tvProgressText;

    public String gifPath;

    public SharedPreferences.Editor gifEditor;

    public SharedPreferences preferences;

    public int selectedPosition;

    public List<Object> itemList;

    public String gifName;

    public String gifUrl;

    public RelativeLayout rlRecycler;

    public TextView tvNotFound;

    public AdManager adManager;

    public CardView cvNativeAd;

    public FrameLayout flAdPlaceholder;

    public RelativeLayout rlAdsBottom;

    public TextView tvTitle;

    public ImageView ivBack;

    public ImageView ivPreview;

    public ImageView ivMore;

    public ArrayList<CallerscreengifItem> gifList = new ArrayList<>();

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= 29) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("PrivacyPolicyPrefrence", 0);
                // On API 29 and later, until "CallDefaultPrefrence" is true, a dialog that back
                // presses and outside taps cannot close is shown, and its button listeners take
                // over. After that, the dialer role is requested with code 320 if the system
                // offers it and it is not held.
                if (!sharedPreferences.getBoolean("CallDefaultPrefrence", false)) {
                    Dialog dialog = new Dialog(this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_default_caller_info);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_ok);
                    ((ImageView) dialog.findViewById(R.id.iv_default_close)).setOnClickListener(new CallerDialogDismissListener(this, dialog));
                    imageView.setOnClickListener(new DefaultDialerRoleListener(this, sharedPreferences, dialog));
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } else {
                    RoleManager roleManager = (RoleManager) getSystemService("role");
                    if (roleManager.isRoleAvailable("android.app.role.DIALER")) {
                        if (roleManager.isRoleHeld("android.app.role.DIALER")) {
                            Log.d("role", "role");
                        } else {
                            startActivityForResult(roleManager.createRequestRoleIntent("android.app.role.DIALER"), 320);
                        }
                    }
                }
            } else {
                this.switchCallerScreen.setChecked(true);
            }
            // Enabling is stored and the service started at once, without waiting for the dialog
            // or the role request to answer.
            DialpadSettings.callerScreenEnabled = true;
            SharedPreferences.Editor edit = getSharedPreferences("prefrence_callerscreen", 0).edit();
            edit.putBoolean("is_start_callerscreen", true);
            edit.apply();
            startService(new Intent(this.context, CallerScreenReceiver.class));
            return;
        }
        DialpadSettings.callerScreenEnabled = false;
        SharedPreferences.Editor edit2 = getSharedPreferences("prefrence_callerscreen", 0).edit();
        edit2.putBoolean("is_start_callerscreen", false);
        edit2.apply();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_Back) {
            onBackPressed();
        } else if (id == R.id.iv_preview) {
            startActivity(new Intent(this.context, PreviewActivity.class));
        } else if (id == R.id.tv_more) {
            // Same shared counter as in CallOptionActivity: the third navigation resets it to 0.
            if (DialpadSettings.clickCount == 2) {
                DialpadSettings.clickCount = 0;
                startActivity(new Intent(this.context, CallerMoreScreenActivity.class));
                i4.a_2 interstitialAd = this.adManager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.d(this);
                }
            } else {
                DialpadSettings.clickCount++;
                startActivity(new Intent(this.context, CallerMoreScreenActivity.class));
            }
        }
    }

    /**
     * A tapped GIF is downloaded into the app's files; GifSaveCallback then opens the button style
     * screen with it.
     */
    @Override
    public void onGifSelected(int position, ImageView downloadView) {
        this.selectedPosition = position;
        this.gifUrl = ((CallerscreengifItem) this.itemList.get(position)).getCallerscreenlink();
        this.gifName = this.gifUrl.substring(this.gifUrl.lastIndexOf('/') + 1);
        File dir = new File(getFilesDir(), "CallerScreen");
        this.gifPath = dir.getPath();
        showProgressDialog(getResources().getString(R.string.pleasewait));
        DownloadTask task = new DownloadTask(new DownloadSpec(this.gifUrl, this.gifPath, this.gifName));
        task.startListener = new CallerMainScreenCallback(this);
        task.pauseListener = new NoOpPauseListener(this);
        task.progressListener = new ProgressPercentListener(this);
        task.start(new GifSaveCallback(this, downloadView, dir, this.gifName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_caller_main_screen);
        AdManager adManager = AdManager.getInstance();
        this.adManager = adManager;
        this.rlAdsBottom = (RelativeLayout) findViewById(R.id.rl_ads_bottom);
        this.cvNativeAd = (CardView) findViewById(R.id.large_cv_native_ad);
        this.flAdPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        this.context = this;
        new Handler().postDelayed(new CallerScreenRunnable(this), 500);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.ivBack = (ImageView) findViewById(R.id.iv_Back);
        this.ivMore = (ImageView) findViewById(R.id.tv_more);
        this.ivPreview = (ImageView) findViewById(R.id.iv_preview);
        this.switchCallerScreen = (SwitchCompat) findViewById(R.id.switch_callscreen);
        this.rvGif = (RecyclerView) findViewById(R.id.rv_gif);
        this.rlRecycler = (RelativeLayout) findViewById(R.id.rl_recycler);
        this.tvNotFound = (TextView) findViewById(R.id.tv_callerscreen_not_found);
        SharedPreferences sharedPreferences = getSharedPreferences("Gif_ServicePrefrence", 0);
        this.preferences = sharedPreferences;
        this.gifEditor = sharedPreferences.edit();
        this.ivPreview.setVisibility(0);
        this.ivBack.setOnClickListener(this);
        this.ivPreview.setOnClickListener(this);
        this.ivMore.setOnClickListener(this);
        this.switchCallerScreen.setOnCheckedChangeListener(this);
        this.tvTitle.setText("Caller");
        // this.preferences is reassigned here to "prefrence_callerscreen", and onResume reads
        // "is_start_callerscreen" through it, so this must stay after the "Gif_ServicePrefrence"
        // assignment. gifEditor keeps editing "Gif_ServicePrefrence".
        SharedPreferences sharedPreferences2 = getSharedPreferences("prefrence_callerscreen", 0);
        this.preferences = sharedPreferences2;
        DialpadSettings.callerScreenEnabled = sharedPreferences2.getBoolean("is_start_callerscreen", false);
        // 0 is View.VISIBLE and 8 is View.GONE. With a connection, the list shows and the progress
        // dialog stays up while the request runs. Without one, only the not-found text shows and
        // no request is made.
        if (DialpadSettings.isNetworkAvailable(this.context)) {
            this.rlRecycler.setVisibility(0);
            this.tvNotFound.setVisibility(8);
            showProgressDialog(getResources().getString(R.string.pleasewait));
            ApiClient.create(RetrofitInterface.class, App.stringLemonJNIAPI()).getGifs("NumberLocatorCaller/numberlocatorapi.json").enqueue(new CallerGifResponseCallback(this));
            return;
        }
        this.rlRecycler.setVisibility(8);
        this.tvNotFound.setVisibility(0);
    }

    public final void showProgressDialog(String message) {
        // Each call builds a new dialog and replaces this.progressDialog, so only the latest one
        // stays reachable for dismissal. It is not cancelable, so back presses and outside taps
        // leave it open.
        Dialog dialog = new Dialog(this);
        this.progressDialog = dialog;
        dialog.setCancelable(false);
        // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL 1 combined with CENTER_VERTICAL 16.
        this.progressDialog.getWindow().setGravity(17);
        this.progressDialog.setContentView(R.layout.dialog_progress);
        ImageView imageView = (ImageView) this.progressDialog.findViewById(R.id.iv_progress);
        ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(this.context), imageView);
        TextView textView = (TextView) this.progressDialog.findViewById(R.id.tv_text);
        this.tvProgressText = textView;
        textView.setMaxEms(100);
        this.tvProgressText.setText(message);
        this.progressDialog.show();
        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 320 is the dialer role request from onCheckedChanged. -1 is RESULT_OK and 0 is
        // RESULT_CANCELED, and other codes leave the switch as is. Setting false runs the
        // listener's disable branch, which clears the stored flag.
        if (requestCode != 320) {
            return;
        }
        if (resultCode == -1) {
            this.switchCallerScreen.setChecked(true);
        } else if (resultCode == 0) {
            this.switchCallerScreen.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        SwitchCompat switchCompat;
        boolean isCallerScreenActive;
        super.onResume();
        // On API 29 and later, the switch follows DialpadSettings.isCallerScreenActive rather than
        // the stored flag. Earlier versions use the flag loaded in onCreate. A changed value fires
        // onCheckedChanged, so turning the switch on here runs the enable path again.
        if (Build.VERSION.SDK_INT >= 29) {
            if (this.preferences.getBoolean("is_start_callerscreen", false)) {
                DialpadSettings.isCallerScreenActive(this.context);
            }
            switchCompat = this.switchCallerScreen;
            isCallerScreenActive = DialpadSettings.isCallerScreenActive(this.context);
        } else {
            switchCompat = this.switchCallerScreen;
            isCallerScreenActive = DialpadSettings.callerScreenEnabled;
        }
        switchCompat.setChecked(isCallerScreenActive);
    }
}
