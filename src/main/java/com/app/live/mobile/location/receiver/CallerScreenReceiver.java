/*
 * Handles phone-state broadcasts on API 27 and lower. For a number the contact history database
 * does not mark as blocked, it shows a full-screen overlay while the phone rings and takes it down
 * when the call is answered or ends. For a marked number it tries to end the call. onReceive
 * stores the caller in the static incomingNumber before calling showCallerScreen, which reads it
 * back, so that field must be set first. Both methods share the lazily created
 * RingingScreen.instance and write the caller and image URIs into static fields of
 * DialpadSettings.
 */
package com.app.live.mobile.location.receiver;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;

import app.garvivex.ContactHistoryDatabase;

import ads.DialpadSettings;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.call.RingingScreen;
import app.call.ContactInfo;

import java.io.File;
import java.lang.reflect.Method;

import androidx.core.content.ContextCompat;

public class CallerScreenReceiver extends BroadcastReceiver {
    /**
     * Holds the incoming_number extra from the most recent broadcast; showCallerScreen has no
     * parameter for the caller and reads this field instead.
     */
    public static String incomingNumber;
    /**
     * A new helper is created on every phone-state broadcast; here it is used only for the
     * block-list lookup.
     */
    public static ContactHistoryDatabase dbHelper;

    /**
     * Fills the shared overlay for incomingNumber and attaches it to the window manager at most
     * once. Nothing is shown unless the is_start_callerscreen preference is true and the device
     * runs API 21 or newer.
     */
    public static void showCallerScreen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("prefrence_callerscreen", Context.MODE_PRIVATE);
        // The flag is re-read from preferences on every call, so a changed setting applies from
        // the next ringing broadcast.
        DialpadSettings.callerScreenEnabled = preferences.getBoolean("is_start_callerscreen", false);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        DialpadSettings.currentCaller = incomingNumber;
        ContactInfo info = new ContactInfo(incomingNumber);

        SharedPreferences gifPreferences = context.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE);
        // All three keys default to an empty string, which the checks below read as no custom
        // image chosen.
        String gif = gifPreferences.getString("GifBitmap_prefrence", "");
        String accept = gifPreferences.getString("AcceptBtn_prefrence", "");
        String decline = gifPreferences.getString("DeclineBtn_prefrence", "");
        // Every contact gets the bundled user icon as its photo, so the photo branches below
        // normally show that icon.
        info.photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_user);

        // Uri.parse("") gives a URI whose toString() is empty, and that is what the
        // equalsIgnoreCase("") checks below test. For example, with no saved accept image,
        // acceptUri becomes the URI that DialpadSettings.getResourceUri builds for
        // R.drawable.accept_0.
        DialpadSettings.gifUri = Uri.parse(gif);
        DialpadSettings.acceptUri = Uri.parse(accept);
        DialpadSettings.declineUri = Uri.parse(decline);

        if (DialpadSettings.callerScreenEnabled == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // One overlay is shared by the whole process: it is created on first use and
                // reused, so later broadcasts update and remove the same view.
                if (RingingScreen.instance == null) {
                    RingingScreen.instance = new RingingScreen();
                }
                RingingScreen ringingScreen = RingingScreen.instance;
                // res is needed only in the FULL branch, for the formatted company text.
                Resources res = ringingScreen.appContext.getResources();
                // The lookup level chooses the texts. HIDDEN and JUST_PHONE share one branch,
                // which labels the caller with the hidden_number string. FULL shows the contact's
                // name and, when present, the organization and title.
                switch (info.lookupLevel) {
                    case HIDDEN:
                    case JUST_PHONE:
                        if (info.photo != null) {
                            ringingScreen.photoView.setImageBitmap(info.photo);
                            ringingScreen.photoView.setVisibility(View.VISIBLE);
                        }
                        // Falls back to the bundled button images when none was saved. The
                        // replaced URIs stay in DialpadSettings, so later calls see them as
                        // non-empty.
                        if (DialpadSettings.acceptUri.toString().equalsIgnoreCase("")) {
                            DialpadSettings.acceptUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.accept_0));
                        }
                        if (DialpadSettings.declineUri.toString().equalsIgnoreCase("")) {
                            DialpadSettings.declineUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.decline_0));
                        }
                        if (DialpadSettings.acceptUri != null && DialpadSettings.declineUri != null) {
                            ringingScreen.answerButton.setImageURI(DialpadSettings.acceptUri);
                            ringingScreen.answerButton.setBackgroundResource(R.color.transparent);
                            ringingScreen.dismissButton.setBackgroundResource(R.color.transparent);
                            ringingScreen.dismissButton.setImageURI(DialpadSettings.declineUri);
                        }
                        // Animates the answer button's Y position from where it is to 180 px over
                        // 2 s with a bounce, set to repeat without end in reverse. A new animator
                        // is created on each ringing broadcast.
                        ObjectAnimator rotate = ObjectAnimator.ofFloat(ringingScreen.answerButton, "Y", 180f);
                        rotate.setDuration(2000L);
                        rotate.setInterpolator(new BounceInterpolator());
                        rotate.start();
                        rotate.setRepeatCount(Animation.INFINITE);
                        rotate.setRepeatMode(ValueAnimator.REVERSE);
                        // With no saved GIF, the bundled gif_first drawable is loaded. Otherwise
                        // the saved URI's path is opened as a file and decoded as a GIF. Both ways
                        // end with black text with a white shadow and a visible ringingLayout.
                        if (DialpadSettings.gifUri.toString().equalsIgnoreCase("")) {
                            ringingScreen.gifView.setVisibility(View.VISIBLE);
                            Glide.with(ringingScreen.appContext).load(R.drawable.gif_first).into(ringingScreen.gifView);
                            ringingScreen.numberView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.nameView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.ringingLayout.setVisibility(View.VISIBLE);
                            // setShadowLayer takes a blur radius, an x and y offset and a color,
                            // all sizes in pixels. The number gets a 2 px blur offset 4 right and
                            // 5 down; the name gets 1.3 px offset 4 and 4.
                            ringingScreen.numberView.setShadowLayer(2, 4, 5, Color.parseColor("#FFFFFFFF"));
                            ringingScreen.nameView.setShadowLayer(1.3f, 4, 4, Color.parseColor("#FFFFFFFF"));
                        } else {
                            ringingScreen.gifView.setVisibility(View.VISIBLE);
                            Glide.with(ringingScreen.appContext).asGif().load(new File(DialpadSettings.gifUri.getPath())).into(ringingScreen.gifView);
                            ringingScreen.numberView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.nameView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.ringingLayout.setVisibility(View.VISIBLE);
                            ringingScreen.numberView.setShadowLayer(2, 4, 5, Color.parseColor("#FFFFFFFF"));
                            ringingScreen.nameView.setShadowLayer(1.3f, 4, 4, Color.parseColor("#FFFFFFFF"));
                        }
                        // In this branch the name line always reads the hidden_number string,
                        // while the number line shows whatever ContactInfo holds.
                        ringingScreen.nameView.setText(R.string.hidden_number);
                        ringingScreen.nameView.setVisibility(View.VISIBLE);
                        ringingScreen.numberView.setText(info.number);
                        ringingScreen.numberView.setVisibility(View.VISIBLE);
                        break;
                    case FULL:
                        if (DialpadSettings.acceptUri.toString().equalsIgnoreCase("")) {
                            DialpadSettings.acceptUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.accept_0));
                        }
                        if (DialpadSettings.declineUri.toString().equalsIgnoreCase("")) {
                            DialpadSettings.declineUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.decline_0));
                        }
                        if (DialpadSettings.acceptUri != null && DialpadSettings.declineUri != null) {
                            ringingScreen.answerButton.setImageURI(DialpadSettings.acceptUri);
                            ringingScreen.answerButton.setBackgroundResource(R.color.transparent);
                            ringingScreen.dismissButton.setBackgroundResource(R.color.transparent);
                            ringingScreen.dismissButton.setImageURI(DialpadSettings.declineUri);
                        }
                        ObjectAnimator ObRotate = ObjectAnimator.ofFloat(ringingScreen.answerButton, "Y", 180f);
                        ObRotate.setDuration(2000L);
                        ObRotate.setInterpolator(new BounceInterpolator());
                        ObRotate.start();
                        ObRotate.setRepeatCount(Animation.INFINITE);
                        ObRotate.setRepeatMode(ValueAnimator.REVERSE);
                        ringingScreen.nameView.setText(info.displayName);
                        ringingScreen.nameView.setVisibility(View.VISIBLE);
                        ringingScreen.numberView.setText(info.number);
                        ringingScreen.numberView.setVisibility(View.VISIBLE);
                        // stateView is shown only when an organization exists. For example, with
                        // organization X and title Y, X and Y are passed as the two arguments of
                        // the full_company string; with no title it shows X alone.
                        String company = info.organization;
                        if (company != null) {
                            String designation = info.title;
                            if (designation != null) {
                                ringingScreen.stateView.setText(res.getString(R.string.full_company, company, designation));
                            } else {
                                ringingScreen.stateView.setText(company);
                            }
                            ringingScreen.stateView.setVisibility(View.VISIBLE);
                        }

                        ringingScreen.gifView.setVisibility(View.VISIBLE);
                        // Unlike the other branch, an empty gifUri is replaced here with the
                        // bundled gif_first URI, so it stays empty only until the first FULL-level
                        // call. Both loads cache on disk and skip Glide's memory cache.
                        if (DialpadSettings.gifUri.toString().equalsIgnoreCase("")) {
                            DialpadSettings.gifUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.gif_first));
                            Glide.with(ringingScreen.appContext).asGif()
                                    .load(R.drawable.gif_first).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(ringingScreen.gifView);
                            ringingScreen.numberView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.nameView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.ringingLayout.setVisibility(View.VISIBLE);
                            ringingScreen.numberView.setShadowLayer(2, 4, 5, Color.parseColor("#FFFFFFFF"));
                            ringingScreen.nameView.setShadowLayer(1.3f, 4, 4, Color.parseColor("#FFFFFFFF"));
                        } else {
                            ringingScreen.gifView.setVisibility(View.VISIBLE);
                            // This load passes the saved URI's path as a string, not a File, and
                            // does not ask Glide to decode it as a GIF.
                            Glide.with(ringingScreen.appContext)
                                    .load(DialpadSettings.gifUri.getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(ringingScreen.gifView);
                            ringingScreen.numberView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.nameView.setTextColor(Color.parseColor("#000000"));
                            ringingScreen.ringingLayout.setVisibility(View.VISIBLE);
                            ringingScreen.numberView.setShadowLayer(2, 4, 5, Color.parseColor("#FFFFFFFF"));
                            ringingScreen.nameView.setShadowLayer(1.3f, 4, 4, Color.parseColor("#FFFFFFFF"));
                        }
                        if (info.photo != null) {
                            ringingScreen.photoView.setImageBitmap(info.photo);
                            ringingScreen.photoView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                int layoutType;

                // API 26 and later need TYPE_APPLICATION_OVERLAY for windows drawn over other
                // apps; older releases use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutType = WindowManager.LayoutParams.TYPE_PHONE;
                }

                // WindowManager throws if a view that is already attached is added again. With
                // this flag, repeated ringing broadcasts only refresh the overlay's contents.
                if (!ringingScreen.windowAdded) {
                    // A full-screen translucent window, flagged to turn the screen on, keep it on,
                    // dismiss the keyguard and show over the lock screen.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            layoutType,
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                            PixelFormat.TRANSLUCENT);

                    // START|TOP anchors the window at the top-left corner; with MATCH_PARENT in
                    // both directions it covers the screen.
                    layoutParams.gravity = Gravity.START | Gravity.TOP;
                    WindowManager windowManager = (WindowManager) ringingScreen.appContext.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(ringingScreen.rootView, layoutParams);
                    ringingScreen.windowAdded = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only API 27 and lower is handled; on newer releases the receiver returns without doing
        // anything.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                // Stored before showCallerScreen runs, because that method reads this static
                // field.
                incomingNumber = intent.getStringExtra("incoming_number");
                dbHelper = new ContactHistoryDatabase(context);
                dbHelper.getWritableDatabase();
                // A lookup result of 0 takes the normal ringing path. Any other value is treated
                // as a blocked number and goes to the call-ending branch.
                if (dbHelper.findContactBlockIdByNumber(incomingNumber) == 0) {

                    DialpadSettings.currentCaller = incomingNumber;

                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    // Unmutes the ring stream before any overlay appears; flag 0 requests no
                    // volume UI or sound.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);

                    // Stays null below API 21, which is why every use below sits inside an API 21
                    // check.
                    RingingScreen ringingScreen = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (RingingScreen.instance == null) {
                            RingingScreen.instance = new RingingScreen();
                        }
                        ringingScreen = RingingScreen.instance;
                    }
                    try {
                        // Each state is checked on its own, so a value matching none of RINGING,
                        // OFFHOOK or IDLE does nothing.
                        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                            showCallerScreen(context);
                        }
                        // Answered: the torch is turned off on API 23+, and the overlay is removed
                        // on API 21+.
                        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                                // The torch of the first camera ID listed is switched off. An
                                // exception here lands in the catch, which still removes the
                                // overlay.
                                String cameraId = cameraManager.getCameraIdList()[0];
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    cameraManager.setTorchMode(cameraId, false);
                                }
                                ringingScreen.removeWindowView();
                            }
                        }
                        // The call has ended or was missed, so the same cleanup as for an answered
                        // call runs.
                        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                                String cameraId = cameraManager.getCameraIdList()[0];
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    cameraManager.setTorchMode(cameraId, false);
                                }
                                ringingScreen.removeWindowView();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during the state handling, from showCallerScreen or the
                        // camera service for instance, still takes the overlay off the screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ringingScreen.removeWindowView();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // number is in the block list: end the call
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                            if (tm != null) {
                                // Without the ANSWER_PHONE_CALLS permission, endCall is skipped
                                // and the receiver returns.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                tm.endCall();
                            }
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            // Looks up a no-argument endCall method on the TelephonyManager's
                            // runtime class by reflection. If it is missing or the call fails, the
                            // exception is only printed.
                            Method endCall = telephonyManager.getClass().getMethod("endCall");
                            endCall.invoke(telephonyManager);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
