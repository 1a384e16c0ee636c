/*
 * Shows the call-announcer screen: a master switch plus five option rows whose ticked or unticked
 * images mirror booleans saved in the "CallAnnouncerPrefrence" preferences file. onCreate loads a
 * banner, binds the views, paints each row from its saved value, and sends every click to onClick
 * and the switch to onCheckedChanged. Each row and its checkbox area call the same toggle method,
 * which reads the saved value, flips the image and writes the opposite back. The switch state is
 * kept both in that file and in the static DialpadSettings.callAnnouncerEnabled flag. On Android
 * 10+ turning it on may ask for the dialer role, whose answer returns through onActivityResult
 * with request code 320, while onResume resyncs the switch with the saved value and default-dialer
 * status.
 */
package com.app.live.mobile.location.ui.Activity;

import android.app.Activity;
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

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.receiver.CallerAnnouncementReceiver;

import base.BaseActivity;

import ads.AdManager;
import ads.DialpadSettings;

import app.call2.DefaultDialerClickListener;
import app.call2.DelayedStartTask;
import app.call2.DialogDismissCheckListener;

import i4.a_2;

public class CallAnnouncerActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set to this activity in onCreate and used for preferences, intents and the service start, so
     * it is null until onCreate runs.
     */
    public Context context;
    public ImageView backButton;
    public ImageView silentModeCheckbox,vibrateModeCheckbox,lowerRingtoneCheckbox,stopOnShakeCheckbox,activeOnCallCheckbox,callSettingButton;
    /**
     * Opened in onCreate on the "CallAnnouncerPrefrence" file; every toggle and the switch handler
     * read and write it, so none of them may run before onCreate.
     */
    public SharedPreferences prefs;
    /**
     * Reassigned from prefs.edit() before every write, so it carries nothing between calls.
     */
    public SharedPreferences.Editor editor;
    public SwitchCompat callAnnouncerSwitch;
    /**
     * Refreshed from the saved value in onCreate and in toggleSilentMode; the toggle stores the
     * value read before the flip, so after a tap this holds the previous state.
     */
    public boolean silentMode = true;
    public TextView titleText;
    public RelativeLayout silentModeLayout,silentModeCheckboxLayout
            , lowerRingtoneLayout,stopOnShakeLayout
            ,activeOnCallLayout,vibrateModeLayout, vibrateModeCheckboxLayout
            ,lowerRingtoneCheckboxLayout,stopOnShakeCheckboxLayout,activeOnCallCheckboxLayout;

    public FrameLayout adContainer;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_announcer);

        // init ad manager
        adManager = AdManager.getInstance();

        // banner ad
        adContainer = findViewById(R.id.ad_view_container);
        adManager.loadBanner(this, adContainer);


        context = this;
        // DelayedStartTask runs 500 ms later on this thread's looper, after onCreate has finished
        // binding the views below.
        new Handler().postDelayed(new DelayedStartTask(this), 500);

        titleText = findViewById(R.id.tv_title);

        backButton = findViewById(R.id.iv_Back);
        callSettingButton = findViewById(R.id.iv_call_setting);
        callAnnouncerSwitch = findViewById(R.id.switch_callannouncer);

        silentModeLayout = findViewById(R.id.rl_silent_mode);
        silentModeCheckboxLayout = findViewById(R.id.rl_cbox_silent_mode);
        silentModeCheckbox = findViewById(R.id.cbox_silent_mode);

        vibrateModeLayout = findViewById(R.id.rl_vibrate_mode);
        vibrateModeCheckboxLayout = findViewById(R.id.rl_cbox_vibrate_mode);
        vibrateModeCheckbox = findViewById(R.id.cbox_vibrate_mode);

        lowerRingtoneLayout = findViewById(R.id.rl_lower_ringtone);
        lowerRingtoneCheckboxLayout = findViewById(R.id.rl_cbox_lower_ringtone);
        lowerRingtoneCheckbox = findViewById(R.id.cbox_lower_ringtone);

        stopOnShakeLayout = findViewById(R.id.rl_stop_announce_shake);
        stopOnShakeCheckboxLayout = findViewById(R.id.rl_cbox_stop_on_shake);
        stopOnShakeCheckbox = findViewById(R.id.cbox_stop_on_shake);

        activeOnCallLayout = findViewById(R.id.rl_active_announce_call);
        activeOnCallCheckboxLayout = findViewById(R.id.rl_cbox_active_on_call);
        activeOnCallCheckbox = findViewById(R.id.cbox_active_on_call);

        // Load saved checkbox states from preferences

        prefs = context.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);


        // Defaults when nothing is saved yet: silent, vibrate and stop-on-shake start ticked,
        // lower-ringtone and active-on-call start unticked; each toggle method reads its key with
        // the same default, so the first tap flips away from it.
        silentMode = prefs.getBoolean("checkbox_silent_mode", true);
        if (silentMode)
        {
            silentModeCheckbox.setImageResource(R.drawable.ic_check);
        }else {
            silentModeCheckbox.setImageResource(R.drawable.untick_img);
        }

        boolean vibrateMode = prefs.getBoolean("checkbox_vibrate_mode", true);
        if (vibrateMode)
        {
            vibrateModeCheckbox.setImageResource(R.drawable.ic_check);
        }else {
            vibrateModeCheckbox.setImageResource(R.drawable.untick_img);
        }

        boolean lowerMode = prefs.getBoolean("checkbox_lower_mode", false);
        if (lowerMode)
        {
            lowerRingtoneCheckbox.setImageResource(R.drawable.ic_check);
        }else {
            lowerRingtoneCheckbox.setImageResource(R.drawable.untick_img);
        }


        boolean shakeMode = prefs.getBoolean("checkbox_shake_mode", true);
        if (shakeMode)
        {
            stopOnShakeCheckbox.setImageResource(R.drawable.ic_check);
        }else {
            stopOnShakeCheckbox.setImageResource(R.drawable.untick_img);
        }

        boolean activeMode = prefs.getBoolean("checkbox_active_mode", false);
        if (activeMode)
        {
            activeOnCallCheckbox.setImageResource(R.drawable.ic_check);
        }else {
            activeOnCallCheckbox.setImageResource(R.drawable.untick_img);
        }


        // Each option has two click targets, the whole row and its checkbox area, and onClick maps
        // both ids to the same toggle.
        backButton.setOnClickListener(this);
        callAnnouncerSwitch.setOnCheckedChangeListener(this);
        callSettingButton.setOnClickListener(this);
        silentModeLayout.setOnClickListener(this);
        silentModeCheckboxLayout.setOnClickListener(this);

        vibrateModeLayout.setOnClickListener(this);
        vibrateModeCheckboxLayout.setOnClickListener(this);

        lowerRingtoneLayout.setOnClickListener(this);
        lowerRingtoneCheckboxLayout.setOnClickListener(this);

        stopOnShakeLayout.setOnClickListener(this);
        stopOnShakeCheckboxLayout.setOnClickListener(this);

        activeOnCallLayout.setOnClickListener(this);
        activeOnCallCheckboxLayout.setOnClickListener(this);


        callSettingButton.setVisibility(View.VISIBLE);

        titleText.setText(getResources().getText(R.string.call_announcer));

        // Applied after the listener is attached, so if the saved value changes the switch's
        // state, onCheckedChanged runs; a saved true then repeats the whole enable path, including
        // a possible role request or dialog.
        boolean isEnabled = prefs.getBoolean("switch_callAnnouncer", false);
        DialpadSettings.callAnnouncerEnabled = isEnabled;
        callAnnouncerSwitch.setChecked(isEnabled);

    }

    /**
     * Turning on: on Android 10+ it first checks "CallDefaultPrefrence" in
     * "PrivacyPolicyPrefrence"; if true it requests the dialer role unless the role is unavailable
     * or already held, otherwise it shows an info dialog. Either way the flag, the saved
     * "switch_callAnnouncer" and the CallerAnnouncementReceiver start are done at once, before any
     * role answer arrives. Turning off only clears the flag and the saved value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This local prefs shadows the field only inside this block, so
                // DefaultDialerClickListener receives the privacy file while the writes after the
                // block go to the announcer file.
                SharedPreferences prefs = context.getSharedPreferences("PrivacyPolicyPrefrence", MODE_PRIVATE);
                boolean defChecked = prefs.getBoolean("CallDefaultPrefrence", false);
                if (defChecked) {
                    RoleManager roleManager;
                    roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
                    if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    } else if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                        Log.d("role", "role");
                    } else {
                        Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                        // Request code 320 must match the check in onActivityResult, which sets
                        // the switch from the answer.
                        startActivityForResult(intent, 320);
                    }
                } else {
                    final Dialog dialog = new Dialog(this);
                    // Back presses and outside taps do not dismiss this dialog, leaving its two
                    // buttons as the way out.
                    dialog.setCancelable(false); // set Cancelable for Dismiss
                    dialog.setContentView(R.layout.dialog_default_caller_info);
                    ImageView okbtn = dialog.findViewById(R.id.iv_ok);
                    ImageView btnclose = dialog.findViewById(R.id.iv_default_close);
                    btnclose.setOnClickListener(new DialogDismissCheckListener(this, dialog));
                    okbtn.setOnClickListener(new DefaultDialerClickListener(this, prefs, dialog));
                    dialog.show();
                    // The transparent background is set on the window the dialog has after show().
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

            } else {
                // Below Android 10 no role is needed; setting a switch to the state it already has
                // does not call this listener again.
                callAnnouncerSwitch.setChecked(true);
            }
            DialpadSettings.callAnnouncerEnabled = true;
            editor = prefs.edit();
            editor.putBoolean("switch_callAnnouncer", true);
            editor.apply();
            Intent announcerIntent = new Intent(context, CallerAnnouncementReceiver.class);
            startService(announcerIntent);
        } else {
            DialpadSettings.callAnnouncerEnabled = false;
            editor = prefs.edit();
            editor.putBoolean("switch_callAnnouncer", false);
            editor.apply();
        }
    }

    /**
     * Reads the saved value (default true), shows the opposite image and stores the negation; e.g.
     * saved true shows untick_img and writes false. The image is chosen from the same read as the
     * write, so image and stored value agree after each call.
     */
    public final void toggleSilentMode() {
        boolean checkboxSilentMode = prefs.getBoolean("checkbox_silent_mode", true);
        silentMode = checkboxSilentMode;
        if (checkboxSilentMode) {
            silentModeCheckbox.setImageResource(R.drawable.untick_img); //uncheck mode
            editor = prefs.edit();
        } else {
            silentModeCheckbox.setImageResource(R.drawable.tick_img); // checked mode
            editor = prefs.edit();
        }
        editor.putBoolean("checkbox_silent_mode", !checkboxSilentMode);
        editor.apply();
        editor.commit();
    }


    /**
     * Same flip for vibrate mode with default true: a first tap with nothing saved shows
     * untick_img and writes false.
     */
    public final void toggleVibrateMode() {
        boolean vibrateMode = prefs.getBoolean("checkbox_vibrate_mode", true);
        if (vibrateMode) {
            vibrateModeCheckbox.setImageResource(R.drawable.untick_img); //uncheck mode
            editor = prefs.edit();
        } else {
            vibrateModeCheckbox.setImageResource(R.drawable.tick_img); // checked mode
            editor = prefs.edit();
        }
        editor.putBoolean("checkbox_vibrate_mode", !vibrateMode);
        editor.apply();
        editor.commit();
    }


    /**
     * Default false here, so a first tap on an unsaved value ticks the box and writes true.
     */
    public final void toggleLowerRingtone() {
        boolean lowerMode = prefs.getBoolean("checkbox_lower_mode", false);
        if (lowerMode) {
            lowerRingtoneCheckbox.setImageResource(R.drawable.untick_img); //uncheck mode
            editor = prefs.edit();
        } else {
            lowerRingtoneCheckbox.setImageResource(R.drawable.tick_img); // checked mode
            editor = prefs.edit();
        }
        editor.putBoolean("checkbox_lower_mode", !lowerMode);
        editor.apply();
        editor.commit();
    }


    /**
     * Default true, matching onCreate: a first tap unticks stop-on-shake and writes false.
     */
    public final void toggleStopOnShake() {
        boolean shakeMode = prefs.getBoolean("checkbox_shake_mode", true);
        if (shakeMode) {
            stopOnShakeCheckbox.setImageResource(R.drawable.untick_img); //uncheck mode
            editor = prefs.edit();
        } else {
            stopOnShakeCheckbox.setImageResource(R.drawable.tick_img); // checked mode
            editor = prefs.edit();
        }
        editor.putBoolean("checkbox_shake_mode", !shakeMode);
        editor.apply();
        editor.commit();
    }


    /**
     * Default false, matching onCreate: a first tap ticks active-on-call and writes true.
     */
    public final void toggleActiveOnCall() {
        boolean activeMode = prefs.getBoolean("checkbox_active_mode", false);
        if (activeMode) {
            activeOnCallCheckbox.setImageResource(R.drawable.untick_img); //uncheck mode
            editor = prefs.edit();
        } else {
            activeOnCallCheckbox.setImageResource(R.drawable.tick_img); // checked mode
            editor = prefs.edit();
        }
        editor.putBoolean("checkbox_active_mode", !activeMode);
        editor.apply();
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_call_setting:
                // settingsClickCount is static in DialpadSettings and shared beyond this screen.
                // From 0, taps one and two raise it to 1 and 2 and just open settings; the third
                // sees 2, resets it to 0, opens settings and runs the interstitial step, so the ad
                // step falls on every third tap.
                if (DialpadSettings.settingsClickCount == 2) {
                    DialpadSettings.settingsClickCount = 0;
                    startActivity(new Intent(context, SettingAnnouncerCallActivity.class));

                    // interstitial ad
                    a_2 interstitialAd = adManager.interstitialAd;
                    // Skipped when the ad manager holds no interstitialAd.
                    if (interstitialAd != null) {
                        interstitialAd.d(this);
                    }
                } else {
                    DialpadSettings.settingsClickCount += 1;
                    startActivity(new Intent(context, SettingAnnouncerCallActivity.class));
                }
                break;
            case R.id.rl_lower_ringtone:
            case R.id.rl_cbox_lower_ringtone:
                toggleLowerRingtone();
                break;

            case R.id.rl_active_announce_call:
            case R.id.rl_cbox_active_on_call:
                toggleActiveOnCall();
                break;

            case R.id.rl_silent_mode:
            case R.id.rl_cbox_silent_mode:
                toggleSilentMode();
                break;

            case R.id.rl_stop_announce_shake:
            case R.id.rl_cbox_stop_on_shake:
                toggleStopOnShake();
                break;


            case R.id.rl_vibrate_mode:
            case R.id.rl_cbox_vibrate_mode:
                toggleVibrateMode();
                break;

            case R.id.iv_Back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the dialer-role answer for code 320. RESULT_OK ticks the switch; RESULT_CANCELED
     * unticks it, and if it was ticked this fires onCheckedChanged with false, which clears the
     * flag and the saved value written when it was turned on. Other result codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 320) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    callAnnouncerSwitch.setChecked(true);
                    break;
                case Activity.RESULT_CANCELED:
                    callAnnouncerSwitch.setChecked(false);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * On Android 10+ the switch stays on only when the saved value is true and
     * DialpadSettings.isDefaultDialer(context) returns true; otherwise the flag is cleared and the
     * switch turned off, which, if it was on, runs onCheckedChanged and saves false. Below Android
     * 10 the switch keeps the state set in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isEnabled = prefs.getBoolean("switch_callAnnouncer", false);
            DialpadSettings.callAnnouncerEnabled = isEnabled;
            if (isEnabled && DialpadSettings.isDefaultDialer(context)) {
                callAnnouncerSwitch.setChecked(true);
            } else {
                DialpadSettings.callAnnouncerEnabled = false;
                callAnnouncerSwitch.setChecked(false);
            }

        }
    }

}
