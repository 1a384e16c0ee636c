/*
 * Settings screen for caller information: incoming and outgoing toggles plus a top, center or
 * bottom position, all stored in the "CallInfoPrefrence" preferences and shown as tick or untick
 * images. On Android 10 and later, turning a toggle on calls requestDialerRole, which first needs
 * a consent dialog whose answer is kept in "PrivacyPolicyPrefrence", then asks RoleManager for the
 * dialer role with request code 320. onActivityResult and onResume bring the ticks back in line
 * with the stored values and the dialer role, and onResume also writes the outcome back. onCreate
 * must assign context before initUI, because initUI and requestDialerRole read preferences through
 * it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.app.live.mobile.location.R;

import ads.AdManager;
import ads.DialpadSettings;
import app.call2.CallerInfoDelayedRunnable;
import base.BaseActivity;

public class TrueCallerInfoActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public ImageView backButton, incomingCheck, cboxOutgoing;
    public Context context;
    public SharedPreferences prefs;
    /**
     * Shared by every write, including the consent dialog's OK listener, which reassigns it to the
     * other preferences file.
     */
    public SharedPreferences.Editor editor;
    public RelativeLayout cboxIncommingID, cboxOutgoingID;
    /**
     * Cached copies of the stored toggles; every decision rereads them from prefs first, so the
     * stored values are the ones that count.
     */
    public boolean incomming, outgoing;

    public LinearLayout llTopPos, llCenterPos, llBottomPos;
    public ImageView cbocTop, cboxCenter, cboxBottom;
    /**
     * Stored position; initUI and the click handlers use "Top", "Center" and "Bottom", with "Top"
     * as the default.
     */
    public String gravity;

    public AdManager adManager;
    public CardView cardView;
    public FrameLayout adFrame;
    public RelativeLayout rlAdsBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_caller_info);

        adManager = AdManager.getInstance();
        rlAdsBottom = findViewById(R.id.rl_ads_bottom);
        cardView = findViewById(R.id.large_cv_native_ad);
        adFrame = findViewById(R.id.fl_adplaceholder);
        adManager.loadNativeAd(this, adFrame, rlAdsBottom, cardView);

        context = this;
        // new Handler() binds to the looper of the thread running onCreate, the main thread, so
        // the runnable runs there 500 ms later with this activity.
        new Handler().postDelayed(new CallerInfoDelayedRunnable(this), 500);
        initUI();
    }

    private void initUI() {

        //ToolBar
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_Back);

        cboxIncommingID = findViewById(R.id.rl_cbox_incomming);
        cboxOutgoingID = findViewById(R.id.rl_cbox_outgoing);


        incomingCheck = findViewById(R.id.cbox_incomming);
        cboxOutgoing = findViewById(R.id.cbox_outgoing);

        llTopPos = findViewById(R.id.ll_top_pos);
        llCenterPos = findViewById(R.id.ll_center_pos);
        llBottomPos = findViewById(R.id.ll_bottom_pos);

        cbocTop = findViewById(R.id.cbox_top_pos);
        cboxCenter = findViewById(R.id.cbox_center_pos);
        cboxBottom = findViewById(R.id.cbox_bottom_pos);


        // Must come after context is assigned in onCreate; both toggles and the position read and
        // write this file.
        prefs = context.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE);

        //Setting Listener............
        backButton.setOnClickListener(this);
        cboxIncommingID.setOnClickListener(this);
        cboxOutgoingID.setOnClickListener(this);

        llTopPos.setOnClickListener(this);
        llCenterPos.setOnClickListener(this);
        llBottomPos.setOnClickListener(this);

        titleView.setText("Caller Infomation Setting");

        //Setting Default Values....................................................................
        requestDialerRole();

        // Both toggles default to off when they have never been saved.
        incomming = prefs.getBoolean("CallInfoIncomingPrefrence", false);
        outgoing = prefs.getBoolean("CallInfoOutgoingPrefrence", false);

        gravity = prefs.getString("CallInfoGravityPrefrence","Top");

        // Matching ignores case; any other stored string leaves all three position icons as the
        // layout drew them.
        if (gravity.equalsIgnoreCase("Top")){
            cbocTop.setImageResource(R.drawable.tick_img);
            cboxCenter.setImageResource(R.drawable.untick_img);
            cboxBottom.setImageResource(R.drawable.untick_img);
        } else if (gravity.equalsIgnoreCase("Center")){
            cbocTop.setImageResource(R.drawable.untick_img);
            cboxCenter.setImageResource(R.drawable.tick_img);
            cboxBottom.setImageResource(R.drawable.untick_img);
        } else if (gravity.equalsIgnoreCase("Bottom")){
            cbocTop.setImageResource(R.drawable.untick_img);
            cboxCenter.setImageResource(R.drawable.untick_img);
            cboxBottom.setImageResource(R.drawable.tick_img);
        }

        // These ticks come from the stored values only; the dialer role is checked later, in
        // onResume.
        if (incomming) {
            incomingCheck.setImageResource(R.drawable.tick_img);
        } else {
            incomingCheck.setImageResource(R.drawable.untick_img);
        }

        if (outgoing) {
            cboxOutgoing.setImageResource(R.drawable.tick_img);
        } else {
            cboxOutgoing.setImageResource(R.drawable.untick_img);
        }


    }

    @Override
    public void onClick(View view) {
        boolean checkValue;
        switch (view.getId()) {

            case R.id.rl_cbox_incomming:
                // Rereads the stored value, so each tap flips what is saved: false becomes true
                // with a tick and a role request, and true becomes false with an untick.
                incomming = prefs.getBoolean("CallInfoIncomingPrefrence", false);
                if (!incomming) {
                    requestDialerRole();
                    // The tick and the true value are saved whether or not the role is later
                    // granted; onResume unticks and clears it if this app is not the default
                    // dialer.
                    incomingCheck.setImageResource(R.drawable.tick_img);
                    editor = prefs.edit();
                    checkValue = true;
                } else {
                    incomingCheck.setImageResource(R.drawable.untick_img);
                    checkValue = false;
                    editor = prefs.edit();
                }
                editor.putBoolean("CallInfoIncomingPrefrence", checkValue);
                editor.apply();
                editor.commit();
                break;

            case R.id.rl_cbox_outgoing:
                // Same flip as the incoming toggle, on the outgoing key.
                outgoing = prefs.getBoolean("CallInfoOutgoingPrefrence", false);
                if (!outgoing) {
                    requestDialerRole();
                    cboxOutgoing.setImageResource(R.drawable.tick_img);
                    editor = prefs.edit();
                    checkValue = true;
                } else {
                    cboxOutgoing.setImageResource(R.drawable.untick_img);
                    checkValue = false;
                    editor = prefs.edit();

                }
                editor.putBoolean("CallInfoOutgoingPrefrence", checkValue);
                editor.apply();
                editor.commit();
                break;

            case R.id.ll_top_pos:
                // The three position rows act as one choice: exactly one is ticked, and the saved
                // string matches those that initUI compares.
                cbocTop.setImageResource(R.drawable.tick_img);
                cboxCenter.setImageResource(R.drawable.untick_img);
                cboxBottom.setImageResource(R.drawable.untick_img);
                editor = prefs.edit();
                editor.putString("CallInfoGravityPrefrence","Top");
                editor.apply();
                editor.commit();
                break;

            case R.id.ll_center_pos:
                cbocTop.setImageResource(R.drawable.untick_img);
                cboxCenter.setImageResource(R.drawable.tick_img);
                cboxBottom.setImageResource(R.drawable.untick_img);
                editor = prefs.edit();
                editor.putString("CallInfoGravityPrefrence","Center");
                editor.apply();
                editor.commit();
                break;

            case R.id.ll_bottom_pos:
                cbocTop.setImageResource(R.drawable.untick_img);
                cboxCenter.setImageResource(R.drawable.untick_img);
                cboxBottom.setImageResource(R.drawable.tick_img);
                editor = prefs.edit();
                editor.putString("CallInfoGravityPrefrence","Bottom");
                editor.apply();
                editor.commit();
                break;

            case R.id.iv_Back:
                onBackPressed();
                break;

            default:
                break;
        }
    }


    /**
     * Acts only on Android 10 (Q) and later. With consent already stored it goes straight to
     * RoleManager: it returns if the dialer role does not exist on the device, only logs if the
     * role is held, and otherwise launches the role request with code 320, answered in
     * onActivityResult. Without consent it shows the dialog below instead.
     */
    public final void requestDialerRole() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PrivacyPolicyPrefrence", Context.MODE_PRIVATE);

            if (sharedPreferences.getBoolean("CallDefaultPrefrence", false)) {

                RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);

                if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    return;
                }

                if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                    Log.d("role", "role");
                } else {
                    Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    startActivityForResult(intent, 320);

                }
            } else {

                Dialog dialog = new Dialog(this);
                // Not cancelable, so back or an outside tap cannot dismiss it; only the close and
                // OK images do.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_default_caller_info);
                ImageView iv_ok = dialog.findViewById(R.id.iv_ok);
                ImageView tvClose = dialog.findViewById(R.id.iv_default_close);

                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing stores nothing, so the next call shows the dialog again.
                        dialog.dismiss();
                    }
                });

                iv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Consent is saved before the role steps, so later calls skip the dialog
                        // even if the role request is then declined.
                        editor = sharedPreferences.edit();
                        editor.putBoolean("CallDefaultPrefrence", true);
                        editor.apply();
                        editor.commit();

                        dialog.dismiss();

                        RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);

                        if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                            return;
                        }

                        // The same role steps as the consented path above, run only after the user
                        // accepts.
                        if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                            Log.d("role", "role");
                        } else {
                            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                            startActivityForResult(intent, 320);

                        }

                    }
                });
                dialog.show();
                // Makes the window background transparent so only the dialog layout's own drawing
                // is visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 320 matches the code used by requestDialerRole. Nothing is saved here: on OK only
        // toggles stored true are ticked, and on cancel only toggles stored false are unticked. A
        // toggle stored true whose request was cancelled stays ticked until onResume, which runs
        // after this on return, reconciles it.
        if (requestCode == 320) {
            if (resultCode == Activity.RESULT_OK) {


                incomming = prefs.getBoolean("CallInfoIncomingPrefrence", false);
                if (incomming) {
                    incomingCheck.setImageResource(R.drawable.tick_img);
                }

                outgoing = prefs.getBoolean("CallInfoOutgoingPrefrence", false);
                if (outgoing) {
                    cboxOutgoing.setImageResource(R.drawable.tick_img);
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {

                incomming = prefs.getBoolean("CallInfoIncomingPrefrence", false);
                if (!incomming) {
                    incomingCheck.setImageResource(R.drawable.untick_img);
                }

                outgoing = prefs.getBoolean("CallInfoOutgoingPrefrence", false);
                if (!outgoing) {
                    cboxOutgoing.setImageResource(R.drawable.untick_img);
                }

            }
        }

    }

    @Override
    public void onResume() {
        // Below Android 10 nothing is reconciled, so the ticks keep what initUI and onClick set.
        super.onResume();

        // On Android 10 and later every resume reconciles: a toggle stays on only if it is stored
        // on and this app is the default dialer. Otherwise it is unticked and saved as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Reads the stored flags rather than the fields, so a tick saved in onClick before the
            // role was granted is checked again here; for example, incoming stored true while this
            // app is not the default dialer is unticked and saved false.
            incomming = prefs.getBoolean("CallInfoIncomingPrefrence", false);
            outgoing = prefs.getBoolean("CallInfoOutgoingPrefrence", false);

            if (incomming && DialpadSettings.isDefaultDialer(context)) {
                incomingCheck.setImageResource(R.drawable.tick_img);
                editor = prefs.edit();
                editor.putBoolean("CallInfoIncomingPrefrence", true);
            } else {
                incomingCheck.setImageResource(R.drawable.untick_img);
                editor = prefs.edit();
                editor.putBoolean("CallInfoIncomingPrefrence", false);
            }
            editor.apply();
            editor.commit();

            if (outgoing &&  DialpadSettings.isDefaultDialer(context)) {
                cboxOutgoing.setImageResource(R.drawable.tick_img);
                editor = prefs.edit();
                editor.putBoolean("CallInfoOutgoingPrefrence", true);
            } else {
                cboxOutgoing.setImageResource(R.drawable.untick_img);
                editor = prefs.edit();
                editor.putBoolean("CallInfoOutgoingPrefrence", false);
            }
            editor.apply();
            editor.commit();
        }

    }
}
