/*
 * Shows a menu of three image buttons that open the STD-code, ISD-code and pin-code screens, with
 * a small native ad loaded into the bottom bar. All three buttons share the static
 * DialpadSettings.adClickCount, so every third tap on any of them also calls d on the ad manager's
 * interstitialAd. The pin-code screen opens only once a SQLite file exists in the app's databases
 * directory. Until then a tap shows a non-cancelable progress dialog and either starts a download
 * through Downloader or pauses the one in progress. Listener and callback objects that receive
 * this activity are handed the download events.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdManager;
import ads.DialpadSettings;

import base.BaseActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import downloader.Downloader;

import java.io.File;

import app.call2.CodeActivityCallback;
import app.call2.CodeActivityStartListener;
import app.call2.CodeActivityPauseListener;
import app.call2.CodeProgressListener;

import state.DownloadStatus;

import task.DownloadSpec;
import task.DownloadTask;

public class CodeActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public ImageView backView, stdCodeView, isdCodeView, pinCodeView,gifIsdStdView;
    public AdManager adHelper;
    public FrameLayout frameLayout;
    /**
     * Filled in on each pin-code tap and used both for the existence check and as the download
     * target directory.
     */
    public String databasePath = "";
    public Dialog progressDialog;
    public TextView progressText;
    public String dataApiKey = App.stringLemonJNIDataAPI();
    /**
     * Holds the id returned by DownloadTask.start so a later tap can query Downloader for that
     * download's status.
     */
    public int downloadId = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        adHelper = AdManager.getInstance();
        frameLayout = findViewById(R.id.frmlay);

        LinearLayout bottomBanner = findViewById(R.id.fm_bottom);
        // The ad is loaded into the bottom bar before the buttons are wired up; the frame layout
        // is passed along with the banner container.
        adHelper.loadSmallNativeAd(this, bottomBanner, frameLayout);

        context = this;
        backView = findViewById(R.id.iv_Back);
        stdCodeView = findViewById(R.id.iv_std_code);
        isdCodeView = findViewById(R.id.iv_isd_code);
        pinCodeView = findViewById(R.id.iv_pin_code);
        gifIsdStdView=findViewById(R.id.iv_gif_isd_std);
        backView.setOnClickListener(this);
        stdCodeView.setOnClickListener(this);
        isdCodeView.setOnClickListener(this);
        pinCodeView.setOnClickListener(this);

        // The animated drawable is decoded by Glide, skipping the memory cache but caching on
        // disk.
        Glide.with(context).load(R.drawable.gif_std_isd).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(gifIsdStdView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_std_code:
                // The counter goes 0→1→2 on plain taps. On the third tap it equals 2, so it is
                // reset to 0, the screen opens and the interstitial call follows. Because the
                // field is static, taps on the ISD and pin-code buttons advance the same count.
                if (DialpadSettings.adClickCount == 2) {
                    DialpadSettings.adClickCount = 0;
                    startActivity(new Intent(this, STDActivity.class));
                    if (adHelper.interstitialAd != null) {
                        adHelper.interstitialAd.d(this);

                    }

                } else {
                    DialpadSettings.adClickCount = DialpadSettings.adClickCount+1;
                    startActivity(new Intent(this, STDActivity.class));
                }
                break;
            case R.id.iv_isd_code:
                // Same three-tap counting as the STD button, sharing the same counter.
                if (DialpadSettings.adClickCount == 2) {

                    DialpadSettings.adClickCount = 0;
                    startActivity(new Intent(this, ISDActivity.class));
                    if (adHelper.interstitialAd != null) {
                        adHelper.interstitialAd.d(this);
                    }
                } else {
                    DialpadSettings.adClickCount = DialpadSettings.adClickCount+1;
                    startActivity(new Intent(this, ISDActivity.class));
                }
                break;
            case R.id.iv_pin_code:
                // From API 17, the path is taken from ApplicationInfo.dataDir. Older builds
                // assemble the conventional /data/data/<package> path. Both end in "/databases/",
                // so the file name can be appended directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    databasePath = context.getApplicationInfo().dataDir + "/databases/";
                else
                    databasePath = "/data/data/" + context.getPackageName() + "/databases/";

                // Existence of this file is the only test for whether the pin-code data is ready.
                // The same directory and name are given to the DownloadSpec below, so a finished
                // download satisfies this check on the next tap.
                File dbFile = new File(databasePath + "pincode_finder.sqlite");

                if (!dbFile.exists()) {
                    String text = getResources().getString(R.string.pleasewait);
                    // A fresh dialog is built on each tap while the file is missing.
                    // setCancelable(false) means back presses and outside taps cannot close it.
                    progressDialog = new Dialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setGravity(Gravity.CENTER);
                    progressDialog.setContentView(R.layout.dialog_progress);

                    ImageView ivProgress = progressDialog.findViewById(R.id.iv_progress);
                    Glide.with(context).load(R.drawable.loading).into(ivProgress);

                    progressText = progressDialog.findViewById(R.id.tv_text);
                    progressText.setMaxEms(100);
                    progressText.setText(text);

                    progressDialog.show();
                    // The transparent window background is applied after show(), so only the
                    // dialog_progress layout is visible.
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    // downloadId holds the id returned by the last start() and begins at 0. If
                    // that download is still RUNNING, a tap pauses it instead of starting a second
                    // one.
                    if (DownloadStatus.RUNNING == Downloader.getStatus(downloadId)) {
                        Downloader.pause(downloadId);
                    } else {
                        String dataUrl = dataApiKey;
                        // dataApiKey is passed as the download URL. The file is saved under
                        // databasePath as pincode_finder.sqlite.
                        DownloadSpec request = new DownloadSpec(dataUrl, databasePath, "pincode_finder.sqlite");

                        DownloadTask downloadTask = new DownloadTask(request);
                        // All three listeners are assigned on the task before start() is called.
                        downloadTask.startListener = new CodeActivityStartListener(this);
                        downloadTask.pauseListener = new CodeActivityPauseListener(this);
                        downloadTask.progressListener = new CodeProgressListener(this);

                        downloadId = downloadTask.start(new CodeActivityCallback(this));
                    }
                } else {
                    // When the database is already present, the pin-code button follows the same
                    // shared three-tap counter as the other two buttons.
                    if (DialpadSettings.adClickCount == 2) {
                        DialpadSettings.adClickCount = 0;
                        startActivity(new Intent(context, PincodeActivity.class));
                        if (adHelper.interstitialAd != null) {
                            adHelper.interstitialAd.d(this);

                        }

                    } else {
                        DialpadSettings.adClickCount = DialpadSettings.adClickCount+1;
                        startActivity(new Intent(context, PincodeActivity.class));
                    }
                }
                break;
        }
    }
}
