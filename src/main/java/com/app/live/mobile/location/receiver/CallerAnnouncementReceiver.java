/*
 * Reacts to phone-state broadcasts on Android 8.1 and older to drive a caller-name announcer
 * service. onReceive reads the number and asks ContactHistoryDatabase for a block id. A non-zero
 * id ends the call. Otherwise it branches on the call state: ringing goes through
 * handleIncomingCall, which checks the ringer mode against user preferences and then calls
 * startCallServiceIfNeeded, while off-hook and idle switch the torch off and stop the service
 * through stopCallService. State is shared through the static incomingNumber, the static fields of
 * DialpadSettings and the "CallAnnouncerPrefrence" preferences, where boolean_saveOrNot marks that
 * the service was started for the current call until idle clears it.
 */
package com.app.live.mobile.location.receiver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import ads.DialpadSettings;

import app.garvivex.ContactHistoryDatabase;

import com.app.live.mobile.location.Service.ForeGroundServiceCallAnnouncer;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class CallerAnnouncementReceiver extends BroadcastReceiver {
    /**
     * Static so the last number seen stays readable after onReceive returns, since instance fields
     * of a manifest receiver do not carry over from one broadcast to the next.
     */
    public static String incomingNumber = null;

    public String logTag = "CallerAnnouncementReceiver";
    /**
     * Refilled on each isCallServiceRunning call and read only inside that method.
     */
    public List<ActivityManager.RunningServiceInfo> runningServices;
    /**
     * Created anew on every matching broadcast and used only for the block lookup below.
     */
    public  ContactHistoryDatabase dbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only devices on API 27 or lower with the phone-state action are handled; every other
        // broadcast returns without touching the database.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // May be null when the broadcast carries no number; the value is stored and passed to
            // the block lookup unchanged.
            incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            DialpadSettings.currentCaller = incomingNumber;

            dbHelper = new ContactHistoryDatabase(context);
            dbHelper.getWritableDatabase();
            // A result of 0 is treated as not blocked. Any other value takes the end-call branch
            // whatever the call state is.
            int block = dbHelper.findContactBlockIdByNumber(incomingNumber);
            try {
                if (block == 0) {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                    // Ringing: whether the announcer starts depends on the preferences and the
                    // ringer mode, both checked in handleIncomingCall.
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        handleIncomingCall(context, incomingNumber);
                    } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {

                        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                        // The first id in the list is the camera whose torch is switched off once
                        // the call is answered.
                        String cameraId = cameraManager.getCameraIdList()[0];
                        // setTorchMode exists only from API 23, hence the version guard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cameraManager.setTorchMode(cameraId, false);
                        }

                        // Logic for stopping the service when the call is connected
                        stopCallService(context);
                    } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {

                        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                        // Same torch shutdown as on off-hook, repeated for calls that go straight
                        // from ringing to idle without being answered.
                        String cameraId = cameraManager.getCameraIdList()[0];
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cameraManager.setTorchMode(cameraId, false);
                        }
                        // Logic for stopping the service when the call is disconnected
                        stopCallService(context);
                        // Clearing boolean_saveOrNot on idle lets startCallServiceIfNeeded start
                        // the service again on the next ringing call. commit writes synchronously,
                        // so the flag is stored before onReceive returns.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("boolean_saveOrNot", false);
                        editor.commit();

                    } else {
                        // Any other state string clears the caller label.
                        DialpadSettings.currentCaller = "";
                    }
                } else {
                    // Blocked number: end the call
                    try {
                        // From API 28 the call is ended through TelecomManager.endCall, which
                        // needs ANSWER_PHONE_CALLS; without that permission the method returns and
                        // leaves the call alone. Below API 28, endCall is looked up on the
                        // TelephonyManager class by reflection.
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1)
                        {
                            TelecomManager telecomManager = (TelecomManager)
                                    context.getSystemService(Context.TELECOM_SERVICE);
                            if(telecomManager != null){
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED)
                                {
                                    return;
                                }
                                telecomManager.endCall();
                            }
                        }
                        else{
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            @SuppressLint("SoonBlockedPrivateApi")
                            Method method = telephonyManager.getClass().getMethod("endCall");
                            method.invoke(telephonyManager);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Resolves a number to a contact display name through the contacts PhoneLookup filter URI,
     * which matches phone numbers rather than exact strings. Returns the first row's name,
     * "Unknown" when no row matches, and "Unknowns" when the query or cursor access throws, for
     * example without the contacts permission.
     */
    public String getContactName(Context context, String incomingNumber) {
        String name = "Unknown";
        try {
            String contect="";
            // Uri.encode escapes characters such as '+' and '#' so that the whole number stays one
            // path segment.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingNumber));
            String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};

            Cursor cursor = context.getContentResolver().query(uri, projection,
                    null, null, null);
            // When several contacts share the number, only the first matching row is used.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contect = cursor.getString(nameIndex);
                Log.d(logTag, "getContactNameCursor: "+contect);
                cursor.close();
                return contect;
            }
            cursor.close();

        } catch (Exception e){
            Log.d(logTag, "getContactName: Unknowns");
            name="Unknowns";
        }
        return name;
    }
    /**
     * Scans the services reported by ActivityManager for a class name built from the package name
     * plus ".Service.ForeGroundServiceCallAnnouncer". For package name p the expected name is
     * p.Service.ForeGroundServiceCallAnnouncer, and it must equal the service's fully qualified
     * class name. Any exception yields false.
     */
    public boolean isCallServiceRunning(Context context) {

        Boolean isServiceRunning=false;
        try {
            String serviceName = context.getPackageName() + ".Service.ForeGroundServiceCallAnnouncer";
            ActivityManager  manager = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every entry, so the list is not cut short before the
            // match is found.
            runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningServiceInfo runningServiceInfos = iterator.next();
                if (serviceName.equals(runningServiceInfos.service.getClassName())) {
                    isServiceRunning = true;
                    break;
                }
            }

            return isServiceRunning;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Decides whether to announce a ringing call; with switch_callAnnouncer off, nothing happens.
     * Otherwise the contact name goes into DialpadSettings.currentCaller and the ringer mode picks
     * the outcome. Normal mode stores sound_OrNot as false. Silent or vibrate mode stores true
     * only when its checkbox is on (both default to true); otherwise it returns without starting
     * the service. Any other mode returns. For example, vibrate mode with checkbox_vibrate_mode
     * never set writes true and goes on to start the service.
     */
    public final void handleIncomingCall(Context context, String incomingNumber) {
        // Récupérez les préférences partagées
        SharedPreferences sharedPreferences = context.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);

        // The switch value is written to the static field before use, so DialpadSettings holds the
        // latest value after this call.
        DialpadSettings.callAnnouncerEnabled = sharedPreferences.getBoolean("switch_callAnnouncer", false);
        boolean vibrateModeEnabled = sharedPreferences.getBoolean("checkbox_vibrate_mode", true);
        boolean silentModeEnabled = sharedPreferences.getBoolean("checkbox_silent_mode", true);

        if (DialpadSettings.callAnnouncerEnabled) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audioManager.getRingerMode();
            // The name is looked up before the ringer-mode check, so it is set even when a mode
            // later returns early.
            DialpadSettings.currentCaller = getContactName(context,incomingNumber);
            SharedPreferences.Editor editor;

            switch (ringerMode) {
                case AudioManager.RINGER_MODE_NORMAL:
                    if (!DialpadSettings.callAnnouncerEnabled) {
                        return;
                    }
                    editor = sharedPreferences.edit();
                    editor.putBoolean("sound_OrNot", false);
                    break;

                case AudioManager.RINGER_MODE_SILENT:
                    if (silentModeEnabled && DialpadSettings.callAnnouncerEnabled) {
                        editor = sharedPreferences.edit();
                        editor.putBoolean("sound_OrNot", true);
                    }
                    else{
                        DialpadSettings.currentCaller = getContactName(context,"");
                        DialpadSettings.currentCaller = getContactName(context,incomingNumber);
                        return;
                    }
                    break;

                case AudioManager.RINGER_MODE_VIBRATE:
                    if (vibrateModeEnabled && DialpadSettings.callAnnouncerEnabled) {
                        editor = sharedPreferences.edit();
                        editor.putBoolean("sound_OrNot", true);
                    }
                    else{
                        return;
                    }
                    break;

                default:
                    return;
            }
            // Only the three modes that create an editor reach this line, so sound_OrNot is stored
            // before the service start request.
            editor.apply();
            editor.commit();
            startCallServiceIfNeeded(context, sharedPreferences);
        }
    }

    /**
     * Starts ForeGroundServiceCallAnnouncer unless it is already running. With
     * checkbox_active_mode on, only the running check gates the start. Otherwise boolean_saveOrNot
     * must also be false, so at most one start request is made between a ringing broadcast and the
     * idle broadcast that clears the flag. Both paths set the flag to true after a start.
     */
    public final void startCallServiceIfNeeded(Context context, SharedPreferences sharedPreferences) {
        boolean activeModeEnabled = sharedPreferences.getBoolean("checkbox_active_mode", false);
        if (activeModeEnabled) {
            if (!isCallServiceRunning(context)) {
                // From API 26, a service started from the background must go through
                // startForegroundService and must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, ForeGroundServiceCallAnnouncer.class));
                }else {
                    context.startService(new Intent(context, ForeGroundServiceCallAnnouncer.class));
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("boolean_saveOrNot", true);
                editor.apply();
            }
        } else {

            boolean serviceStarted = sharedPreferences.getBoolean("boolean_saveOrNot", false);
            if (!serviceStarted) {
                if (!isCallServiceRunning(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d(logTag, "startCallService: ORIO");
                        context.startForegroundService(new Intent(context, ForeGroundServiceCallAnnouncer.class));
                    }else {
                        Log.d(logTag, "startCallService: NOT_ORIO");
                        context.startService(new Intent(context, ForeGroundServiceCallAnnouncer.class));
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("boolean_saveOrNot", true);
                    editor.apply();
                    editor.commit();
                }
            }
        }
    }
    /**
     * Sends stopService only when isCallServiceRunning finds the service; both off-hook and idle
     * reach this method.
     */
    public final void stopCallService(Context context) {
        if (isCallServiceRunning(context)) {
            Log.d(logTag, "stopCallService: NOT_ORIO");
            context.stopService(new Intent(context, ForeGroundServiceCallAnnouncer.class));
        }
    }
}
