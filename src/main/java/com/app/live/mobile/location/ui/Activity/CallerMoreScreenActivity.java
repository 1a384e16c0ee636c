/*
 * Shows the full grid of caller-screen GIFs from the same remote JSON file as the main caller
 * screen. Tapping one downloads it into the "CallerScreen" folder under app files, then opens
 * SetButtonStyleActivity with the saved file's path. CallerMoreResponseCallback fills itemList and
 * gifList from the reply and works with this activity's public fields. The progress dialog it
 * shows is dismissed by the download listener here.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.DialpadSettings;

import app.call2.CallerMoreEventListener;
import app.call2.CallerMoreProgressListener;
import app.call2.CallerMoreScreenPauseListener;
import app.dialer.CallerGifAdapter;

import base.BaseActivity;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.Beans.CallerscreengifItem;
import com.app.live.mobile.location.Beans.RetrofitInterface;
import com.app.live.mobile.location.R;

import listeners.CallerMoreResponseCallback;

import network.ApiClient;

import app.contacts.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.DownloadError;
import download.DownloadListener;
import task.DownloadSpec;
import task.DownloadTask;

public class CallerMoreScreenActivity extends BaseActivity implements View.OnClickListener, CallerGifAdapter.CallerGifListener {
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

    public Context context;

    public TextView tvTitle;

    public TextView tvNoInternet;

    public ImageView ivBack;

    public ArrayList<CallerscreengifItem> gifList = new ArrayList<>();

    public int spanCount = 4;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_Back) {
            onBackPressed();
        }
    }

    /**
     * As on the main caller screen: the tapped GIF is downloaded into the app's files, then the
     * button style screen opens with it.
     */
    @Override
    public void onGifSelected(int position, final ImageView downloadView) {
        this.selectedPosition = position;
        this.gifUrl = ((CallerscreengifItem) this.itemList.get(position)).getCallerscreenlink();
        // The name is taken after the last '/', so a link ending in "/gifs/fire.gif" saves as
        // "fire.gif". The same name is used later to build the path passed on.
        this.gifName = this.gifUrl.substring(this.gifUrl.lastIndexOf('/') + 1);
        this.gifPath = new File(getFilesDir(), "CallerScreen").getPath();
        showProgressDialog(getResources().getString(R.string.pleasewait));
        DownloadTask task = new DownloadTask(new DownloadSpec(this.gifUrl, this.gifPath, this.gifName));
        task.startListener = new CallerMoreEventListener(this);
        task.pauseListener = new CallerMoreScreenPauseListener(this);
        task.progressListener = new CallerMoreProgressListener(this);
        // The anonymous listener reads gifPath, gifName and progressDialog from the activity when
        // it fires, not when it is created. If another GIF is tapped first, the later selection's
        // values are the ones used.
        task.start(new DownloadListener() {
            @Override
            public void onSubmitDone() {
                progressDialog.dismiss();
                downloadView.setVisibility(View.GONE);
                // The extra is the directory plus the separator plus the name, for example
                // "<files>/CallerScreen/fire.gif", and it is passed under the key "IntentGif".
                startActivity(new Intent(context, SetButtonStyleActivity.class).putExtra("IntentGif", gifPath + File.separator + gifName));
            }

            @Override
            public void onFailed(DownloadError error) {
                // On failure only the dialog is closed. downloadView stays visible and no screen
                // opens, so the same GIF can be tapped again.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_caller_more_screen);
        this.context = this;
        this.tvTitle = findViewById(R.id.tv_title);
        this.ivBack = findViewById(R.id.iv_Back);
        this.rvGif = findViewById(R.id.rv_gif);
        this.tvNoInternet = findViewById(R.id.tv_no_internet);
        // gifEditor is bound to "Gif_ServicePrefrence", but no writes are made through it in this
        // class.
        this.preferences = getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE);
        this.gifEditor = this.preferences.edit();
        this.ivBack.setOnClickListener(this);
        this.tvTitle.setText("Caller Screen");
        // The progress dialog appears only when a request is made; offline, only the no-internet
        // text shows and the list is hidden.
        if (DialpadSettings.isNetworkAvailable(this.context)) {
            this.tvNoInternet.setVisibility(View.GONE);
            this.rvGif.setVisibility(View.VISIBLE);
            showProgressDialog(getResources().getString(R.string.pleasewait));
            // This uses the same base URL and JSON path as the main caller screen. The callback is
            // responsible for populating the list and dismissing the progress dialog.
            ApiClient.create(RetrofitInterface.class, App.stringLemonJNIAPI()).getGifs("NumberLocatorCaller/numberlocatorapi.json").enqueue(new CallerMoreResponseCallback(this));
            return;
        }
        this.tvNoInternet.setVisibility(View.VISIBLE);
        this.rvGif.setVisibility(View.GONE);
    }

    public final void showProgressDialog(String message) {
        // Each call builds a new non-cancelable dialog that replaces this.progressDialog, so only
        // the latest can be dismissed.
        this.progressDialog = new Dialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.setContentView(R.layout.dialog_progress);
        ImageView imageView = this.progressDialog.findViewById(R.id.iv_progress);
        ImageLoader.loadImage(R.drawable.loading, com.bumptech.glide.Glide.with(this.context), imageView);
        this.tvProgressText = this.progressDialog.findViewById(R.id.tv_text);
        this.tvProgressText.setMaxEms(100);
        this.tvProgressText.setText(message);
        this.progressDialog.show();
        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
