/*
 * Presents the hub of call features and sends each tap either through a Dexter runtime-permission
 * request or straight to the plan search screen. Caller Screen and Call Announcer each pass
 * through the same chain of system gates before their screen opens: overlay permission, then
 * write-settings permission, then notification-policy access. The two start methods record the
 * chosen feature in selectedOption, and onActivityResult uses it to resume that feature when a
 * settings screen returns. The static DialpadSettings.clickCount is shared with the other screens
 * that open activities, so taps anywhere advance the same three-step cycle.
 */
package com.app.live.mobile.location.ui.Activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.karumi.dexter.Dexter;

import ads.AdManager;
import ads.DialpadSettings;

import base.BaseActivity;

import app.call2.BlockListPermissionListener;
import app.call2.CallOptionPermissionListener;
import app.call2.CallAnnouncerPermissionListener;

public class CallOptionActivity extends BaseActivity implements View.OnClickListener {

    public Context context;

    public ImageView ivCaller;

    public ImageView ivCallAnnouncer;

    public ImageView ivBlock;

    public ImageView ivRechargePlan;

    public ImageView ivGifCall;

    /**
     * Either "CallerScreen" or "CallAnnouncer", written by the start methods before any settings
     * screen opens. onActivityResult compares it with equalsIgnoreCase, so it must already be set
     * when a result arrives.
     */
    public String selectedOption;

    public ImageView ivBack;

    public FrameLayout frameLayout;

    public AdManager adManager;

    @Override
    public void onClick(View view) {
        // Each permission branch builds its own Dexter request, and the listener gets this
        // activity so it can act on the result. onSameThread delivers the listener callbacks on
        // the calling thread, which here is the UI thread.
        switch (view.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                return;
            case R.id.iv_Block:
                Dexter.withActivity(this).withPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS).withListener(new BlockListPermissionListener(this)).onSameThread().check();
                return;
            case R.id.iv_Caller:
                // The Caller Screen request asks for eight permissions at once, and
                // CallOptionPermissionListener receives the combined report.
                Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS).withListener(new CallOptionPermissionListener(this)).onSameThread().check();
                return;
            case R.id.iv_call_announcer:
                Dexter.withActivity(this).withPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS).withListener(new CallAnnouncerPermissionListener(this)).onSameThread().check();
                return;
            case R.id.iv_recharge_plan:
                // Every third click also shows the interstitial ad.
                if (DialpadSettings.clickCount == 2) {
                    // The counter runs 0, 1, 2. The first two taps take the increment path below,
                    // and the third finds 2, resets to 0, opens the plan screen and calls d on the
                    // AdManager's interstitialAd when that field is non-null.
                    DialpadSettings.clickCount = 0;
                    startActivity(new Intent(this.context, SearchPlanByNumberActivity.class));
                    i4.a_2 interstitialAd = this.adManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                        return;
                    }
                    return;
                }
                DialpadSettings.clickCount++;
                startActivity(new Intent(this.context, SearchPlanByNumberActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_option);
        // AdManager is taken as a singleton. loadSmallNativeAd receives this activity, the
        // fm_bottom layout and frmlay before any click handler is registered.
        this.adManager = AdManager.getInstance();
        this.frameLayout = (FrameLayout) findViewById(R.id.frmlay);
        this.adManager.loadSmallNativeAd(this, (LinearLayout) findViewById(R.id.fm_bottom), this.frameLayout);
        // this.context is read by the click handlers, Glide and the start methods, so it must be
        // assigned before any of them run.
        this.context = this;
        this.ivBack = (ImageView) findViewById(R.id.iv_Back);
        this.ivCaller = (ImageView) findViewById(R.id.iv_Caller);
        this.ivCallAnnouncer = (ImageView) findViewById(R.id.iv_call_announcer);
        this.ivBlock = (ImageView) findViewById(R.id.iv_Block);
        this.ivRechargePlan = (ImageView) findViewById(R.id.iv_recharge_plan);
        this.ivGifCall = (ImageView) findViewById(R.id.iv_gif_call);
        this.ivBack.setOnClickListener(this);
        this.ivCaller.setOnClickListener(this);
        this.ivCallAnnouncer.setOnClickListener(this);
        this.ivBlock.setOnClickListener(this);
        this.ivRechargePlan.setOnClickListener(this);
        // skipMemoryCache(true) keeps the decoded animation out of Glide's memory cache.
        // DiskCacheStrategy.ALL still stores both the source and the transformed data on disk.
        Glide.with(this.context).load(R.drawable.gif_caller_screen).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.ivGifCall);
        // The feature being set up survives the hub being recreated while a settings screen is open.
        if (bundle != null) {
            this.selectedOption = bundle.getString("selectedOption");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedOption", this.selectedOption);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 returns from the overlay-permission screen and 5678 from the
        // write-settings screen. Any other code, or a device below API 23, does nothing here.
        if (requestCode != 2) {
            if (requestCode == 5678 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If write permission is still denied, the write-settings screen is launched again
                // with the same code, so it reopens on each return until the permission is
                // granted.
                if (!Settings.System.canWrite(this.context)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 5678);
                    return;
                } else if (this.selectedOption.equalsIgnoreCase("CallerScreen")) {
                    startCallerScreen();
                    return;
                } else if (!this.selectedOption.equalsIgnoreCase("CallAnnouncer")) {
                    return;
                }
            } else {
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // After the overlay screen, a still-denied overlay with denied write permission goes
            // to write settings. A denied overlay with write already granted restarts the feature,
            // which asks for the overlay again with code 2. A granted overlay restarts the feature
            // directly.
            if (!Settings.canDrawOverlays(this.context)) {
                if (!Settings.System.canWrite(this.context)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 5678);
                    return;
                } else if (this.selectedOption.equalsIgnoreCase("CallerScreen")) {
                    startCallerScreen();
                    return;
                } else if (!this.selectedOption.equalsIgnoreCase("CallAnnouncer")) {
                    return;
                }
            } else if (this.selectedOption.equalsIgnoreCase("CallerScreen")) {
                startCallerScreen();
                return;
            } else if (!this.selectedOption.equalsIgnoreCase("CallAnnouncer")) {
                return;
            }
        } else {
            return;
        }
        // This line is reached only when selectedOption equals "CallAnnouncer", ignoring case.
        startCallAnnouncer();
    }

    public final void startCallAnnouncer() {
        // The feature is recorded first so that onActivityResult can resume it. Below API 23 none
        // of the branches run, so nothing opens.
        this.selectedOption = "CallAnnouncer";
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this.context)) {
                // The gates are tried in a fixed order, and only the first unmet one is launched
                // per call. For example, with the overlay granted but write settings denied, only
                // the write-settings screen opens.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 2);
            } else if (!Settings.System.canWrite(this.context)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 5678);
            } else if (!notificationManager.isNotificationPolicyAccessGranted()) {
                // The notification-policy screen is started without a request code. No result
                // comes back to this activity, so the flow does not resume from here when the user
                // returns.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            } else if (DialpadSettings.clickCount == 2) {
                DialpadSettings.clickCount = 0;
                startActivity(new Intent(this.context, CallAnnouncerActivity.class));
                i4.a_2 interstitialAd = this.adManager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.d(this);
                }
            } else {
                DialpadSettings.clickCount++;
                startActivity(new Intent(this.context, CallAnnouncerActivity.class));
            }
        }
    }

    public final void startCallerScreen() {
        // This follows the same gate chain and counter as startCallAnnouncer, but the final target
        // is CallerMainScreenActivity.
        this.selectedOption = "CallerScreen";
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this.context)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 2);
            } else if (!Settings.System.canWrite(this.context)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 5678);
            } else if (!notificationManager.isNotificationPolicyAccessGranted()) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            } else if (DialpadSettings.clickCount == 2) {
                DialpadSettings.clickCount = 0;
                startActivity(new Intent(this.context, CallerMainScreenActivity.class));
                i4.a_2 interstitialAd = this.adManager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.d(this);
                }
            } else {
                DialpadSettings.clickCount++;
                startActivity(new Intent(this.context, CallerMainScreenActivity.class));
            }
        }
    }
}
