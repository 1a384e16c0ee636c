/*
 * Shows a menu of feature buttons. Each button that opens a plain screen advances the shared
 * DialpadSettings.clickCount, and every third launch also calls d on the interstitial object that
 * AdManager holds. Three buttons first run a Dexter runtime-permission check, and listener classes
 * built with this activity handle the result. CallDefaultPermissions and DialerPadPermissions work
 * through a chain of special settings screens (overlay, write settings, notification policy),
 * asking for one missing grant per call. Pending_Act records which chain is running, so
 * onActivityResult can re-enter it when a settings screen returns. The call-setting chain also
 * deals with the dialer role before it opens TrueCallerInfoActivity.
 */
package com.app.live.mobile.location.ui.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.studio.Exit_Activity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.karumi.dexter.Dexter;

import base.BaseActivity;

import ads.AdManager;
import ads.DialpadSettings;

import app.call2.OptionDialerPermissionListener;
import app.call2.DialerRoleRequestClickListener;
import app.call2.OptionDialogDismissListener;
import app.call2.OptionPermissionListener;
import app.call2.SearchPermissionListener;

import i4.a_2;

public class OptionActivity extends BaseActivity implements View.OnClickListener {
    public ImageView Iv_Back, Iv_call_setting, Iv_searchpin, Iv_Location, Iv_Code, Iv_Calloption, Iv_Dialerpad, Iv_GifNumber;
    public Context context;
    /**
     * Holds "CallSetting" or "Dialer" and is set at the start of the matching permission method.
     * onActivityResult compares it case-insensitively to decide which chain to resume, and any
     * other value resumes nothing.
     */
    public String Pending_Act;
    /**
     * Opened in onCreate from "PrivacyPolicyPrefrence". CallDefaultPermissions reads its
     * "CallDefaultPrefrence" flag to choose between the explanation dialog and the role request.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AdManager adManager;
    public FrameLayout adContainer;


    /**
     * Asks for one missing grant per call: overlay first (request code 2), then write settings
     * (5678), then notification-policy access. It reaches the default-dialer step only when all
     * three are held. The screens for codes 2 and 5678 report back to onActivityResult, which
     * calls this method again to check the next grant. Below API 23 the outer check fails and
     * nothing happens.
     */
    public final void CallDefaultPermissions() {
        Pending_Act = "CallSetting";
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 2);
            } else if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 5678);
            } else if (!mNotificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivity(intent);
            } else {
                // On API 29 and later the dialer role comes into play. On earlier versions the
                // info screen opens as soon as the three grants are present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // While the CallDefaultPrefrence flag is false, a non-cancelable explanation
                    // dialog is shown instead of the role request. Its two buttons get listeners
                    // from separate classes, and the method returns, so nothing else runs until
                    // the user acts on the dialog.
                    if (!prefs.getBoolean("CallDefaultPrefrence", false)) {

                        final Dialog request_For_Default = new Dialog(OptionActivity.this);
                        request_For_Default.setCancelable(false);
                        request_For_Default.setContentView(R.layout.dialog_default_caller_info);
                        ImageView btn_ok, btn_close;

                        btn_ok = request_For_Default.findViewById(R.id.iv_ok);
                        btn_close = request_For_Default.findViewById(R.id.iv_default_close);

                        btn_close.setOnClickListener(new OptionDialogDismissListener(OptionActivity.this, request_For_Default));

                        btn_ok.setOnClickListener(new DialerRoleRequestClickListener(OptionActivity.this, request_For_Default));

                        request_For_Default.show();
                        // Clears the dialog window's own background so only the layout's drawing
                        // shows.
                        request_For_Default.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


                        return;

                    } else {
                        RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
                        // If the platform offers no dialer role, this branch does nothing and the
                        // info screen does not open.
                        if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {

                        } else {
                            // Request code 320 routes the outcome of the role dialog to
                            // onActivityResult. If the role is already held, the info screen opens
                            // at once.
                            if (!roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                                Intent roleRequestIntent = roleManager
                                        .createRequestRoleIntent(RoleManager.ROLE_DIALER);
                                startActivityForResult(roleRequestIntent, 320);
                            } else {
                                openTrueCallerInfo();
                            }
                        }
                    }

                } else {
                    openTrueCallerInfo();
                }
            }
        }

    }

    /**
     * Opens TrueCallerInfoActivity and advances the counter. At 0 or 1 the counter is incremented;
     * at 2 it is reset to 0 and, if adManager.interstitialAd is non-null, its d method is called
     * with this activity. The counter is static in DialpadSettings, so taps on other buttons and
     * screens move the same count.
     */
    public final void openTrueCallerInfo() {
        // Every third launch also shows the interstitial ad
        if (DialpadSettings.clickCount == 2) {
            DialpadSettings.clickCount = 0;
            startActivity(new Intent(context, TrueCallerInfoActivity.class));
            a_2 interstitialAd = adManager.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.d(this);
            }
        } else {
            DialpadSettings.clickCount++;
            Intent i = new Intent(context, TrueCallerInfoActivity.class);
            startActivity(i);
        }
    }

    /**
     * Runs the same three-grant chain as CallDefaultPermissions, tagged "Dialer" so
     * onActivityResult resumes here. Once all grants are held it opens DialerPadActivity directly,
     * with no role step and no API 29 branch, and uses the shared counter the same way.
     */
    public final void DialerPadPermissions() {
        Pending_Act = "Dialer";
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 2);
            } else if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 5678);
            } else if (!mNotificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivity(intent);
            } else {
                if (DialpadSettings.clickCount == 2) {
                    DialpadSettings.clickCount = 0;
                    Intent i = new Intent(context, DialerPadActivity.class);
                    startActivity(i);
                    a_2 interstitialAd = adManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                    }
                } else {
                    DialpadSettings.clickCount++;
                    Intent i = new Intent(context, DialerPadActivity.class);
                    startActivity(i);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Plain screens apply the shared counter rule inline. The three permission buttons pass
        // the Dexter result to listener classes constructed with this activity.
        switch (v.getId()) {
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.iv_call_setting:
                // Checks READ_PHONE_STATE and READ_CONTACTS in one request. onSameThread keeps the
                // listener callbacks on the calling thread, which here is the UI thread.
                Dexter.withActivity(OptionActivity.this)
                        .withPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS)
                        .withListener(new OptionPermissionListener(OptionActivity.this)).onSameThread().check();

                break;
            // The number-locator button asks for the same two permissions plus WRITE_CONTACTS.
            case R.id.iv_number_locator:

                Dexter.withActivity(OptionActivity.this)
                        .withPermissions(Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS)
                        .withListener(new SearchPermissionListener(OptionActivity.this)).onSameThread().check();
                break;

            case R.id.iv_location:
                // Starting from 0, three taps on counted buttons take the counter to 1, then 2,
                // then back to 0; only the third tap also calls d.
                if (DialpadSettings.clickCount == 2) {
                    DialpadSettings.clickCount = 0;
                    startActivity(new Intent(context, LocationOptionActivity.class));
                    a_2 interstitialAd = adManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                    }
                } else {
                    DialpadSettings.clickCount++;
                    Intent i = new Intent(context, LocationOptionActivity.class);
                    startActivity(i);
                }
                break;

            case R.id.iv_code:
                if (DialpadSettings.clickCount == 2) {
                    DialpadSettings.clickCount = 0;
                    startActivity(new Intent(context, CodeActivity.class));
                    a_2 interstitialAd = adManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                    }
                } else {
                    DialpadSettings.clickCount++;
                    Intent i = new Intent(context, CodeActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.iv_Calloption:
                if (DialpadSettings.clickCount == 2) {
                    DialpadSettings.clickCount = 0;
                    startActivity(new Intent(context, CallOptionActivity.class));
                    a_2 interstitialAd = adManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                    }
                } else {
                    DialpadSettings.clickCount++;
                    Intent i = new Intent(context, CallOptionActivity.class);
                    startActivity(i);
                }
                break;

            // Asks for seven permissions in one request, including storage and camera.
            // OptionDialerPermissionListener handles whatever follows, including partial grants.
            case R.id.iv_dialerpad:
                Dexter.withActivity(OptionActivity.this)
                        .withPermissions(Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA)
                        .withListener(new OptionDialerPermissionListener(OptionActivity.this)).onSameThread().check();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        adManager = AdManager.getInstance();
        adContainer = findViewById(R.id.ad_view_container);
        adManager.loadBanner(this, adContainer);
        // Set here and used by every later click and permission method, so those depend on
        // onCreate having run.
        context = this;
        Iv_Back = findViewById(R.id.iv_Back);
        Iv_call_setting = findViewById(R.id.iv_call_setting);
        Iv_searchpin = findViewById(R.id.iv_number_locator);
        Iv_Location = findViewById(R.id.iv_location);
        Iv_Code = findViewById(R.id.iv_code);
        Iv_Calloption = findViewById(R.id.iv_Calloption);
        Iv_Dialerpad = findViewById(R.id.iv_dialerpad);
        // Iv_GifNumber only displays the animation; unlike the other image views it gets no click
        // listener.
        Iv_GifNumber = findViewById(R.id.iv_gif_number);
        prefs = context.getSharedPreferences("PrivacyPolicyPrefrence", Context.MODE_PRIVATE);
        Iv_Back.setOnClickListener(this);
        Iv_call_setting.setOnClickListener(this);
        Iv_searchpin.setOnClickListener(this);
        Iv_Location.setOnClickListener(this);
        Iv_Code.setOnClickListener(this);
        Iv_Calloption.setOnClickListener(this);
        Iv_Dialerpad.setOnClickListener(this);

        // Forced visible in code, whatever the layout declares.
        Iv_call_setting.setVisibility(View.VISIBLE);

        // Skips the memory cache but keeps both source and decoded data on disk. The GIF is
        // therefore read back from disk each time it is shown rather than held in memory.
        Glide.with(context)
                .load(R.drawable.gif_number_locator)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Iv_GifNumber);
    }

    /**
     * Re-enters the chain named by Pending_Act when a settings screen closes. For codes 2 and 5678
     * the result code is ignored, and the grant itself is checked again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If overlay is now allowed, the pending method runs again and moves on to the next
        // missing grant. If it is not, and write settings is also missing, that screen opens
        // directly. Otherwise the pending method runs again and starts over with the overlay
        // check.
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    if (Pending_Act.equalsIgnoreCase("Dialer")) {
                        DialerPadPermissions();
                    } else if (Pending_Act.equalsIgnoreCase("CallSetting")) {
                        CallDefaultPermissions();
                    }
                } else if (!Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 5678);
                } else {
                    if (Pending_Act.equalsIgnoreCase("Dialer")) {
                        DialerPadPermissions();
                    } else if (Pending_Act.equalsIgnoreCase("CallSetting")) {
                        CallDefaultPermissions();
                    }
                }
            }
        } else if (requestCode == 5678) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 5678);
                } else {
                    if (Pending_Act.equalsIgnoreCase("Dialer")) {
                        DialerPadPermissions();
                    } else if (Pending_Act.equalsIgnoreCase("CallSetting")) {
                        CallDefaultPermissions();
                    }
                }
            }
        } else if (requestCode == 320) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                openTrueCallerInfo();
            }
        }
    }

    /**
     * Back leaves through Exit_Activity and finishes this screen, so it is not left on the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OptionActivity.this, Exit_Activity.class);
        startActivity(intent);
        finish();
    }
}
