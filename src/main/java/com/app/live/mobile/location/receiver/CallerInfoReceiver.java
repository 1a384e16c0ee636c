/*
 * Reacts to phone-state broadcasts on Android 8.1 and older to run a caller-information service
 * while a call rings. For numbers whose block id is 0, ringing starts ForeGroundServiceCallInfo
 * through startCallInfoServiceIfNeeded when the incoming option in "CallInfoPrefrence" is on. Both
 * off-hook and idle stop it through stopCallInfoService. The running check in
 * isCallInfoServiceRunning gates each start and stop. A non-zero block id ends the call instead of
 * touching the service.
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
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import ads.DialpadSettings;

import app.garvivex.ContactHistoryDatabase;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfo;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class CallerInfoReceiver extends BroadcastReceiver {
    /**
     * Static so the number outlives the receiver instance created for this broadcast.
     */
    public static String incomingNumber = null;
    public String logTag = "CallerInfoReceiver";
    /**
     * Refilled on each running check and read only inside isCallInfoServiceRunning.
     */
    public List<ActivityManager.RunningServiceInfo> runningServices;
    public  ContactHistoryDatabase dbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts on API 28 or later, or with any other action, are ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            dbHelper = new ContactHistoryDatabase(context);
            dbHelper.getWritableDatabase();
            // A block id of 0 means the number is not blocked; any other value ends the call.
            int block = dbHelper.findContactBlockIdByNumber(incomingNumber);
            if (block == 0) {
                // Stores the raw number, not a contact name, for the current caller.
                DialpadSettings.currentCaller = incomingNumber;
                try {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                            // Ringing is the only state that can start the service.
                            startCallInfoServiceIfNeeded(context);
                    } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                        // Logic for stopping the service when the call is connected
                        stopCallInfoService(context);

                    } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                        // Logic for stopping the service when the call is disconnected
                        stopCallInfoService(context);

                    } else {
                        // An unrecognised state string clears the caller label.
                        DialpadSettings.currentCaller = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Blocked number: end the call
                try {
                    // From API 28, TelecomManager.endCall needs ANSWER_PHONE_CALLS, and the method
                    // returns if it is missing. Below that, endCall is invoked by reflection, and
                    // any exception is printed and swallowed.
                    if( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1)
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
                        @SuppressLint("SoonBlockedPrivateApi") Method method = telephonyManager.getClass().getMethod("endCall");
                        method.invoke(telephonyManager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Starts ForeGroundServiceCallInfo only when CallInfoIncomingPrefrence is true (default false)
     * and the service is not already running. From API 26 it uses startForegroundService, as
     * required for a background start.
     */
    public final void startCallInfoServiceIfNeeded(Context context) {
        // Récupérez les préférences partagées
        SharedPreferences sharedPreferences = context.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE);

        boolean incomingEnabled = sharedPreferences.getBoolean("CallInfoIncomingPrefrence", false);

        if (incomingEnabled) {
            if (!isCallInfoServiceRunning(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, ForeGroundServiceCallInfo.class));
                }else {
                    context.startService(new Intent(context, ForeGroundServiceCallInfo.class));
                }
            }
        }
    }
    /**
     * Sends stopService only when the service is found running, so both answering and hanging up
     * end it.
     */
    public final void stopCallInfoService(Context context) {
        if (isCallInfoServiceRunning(context)) {
            Log.d(logTag, "stopCallService: NOT_ORIO");
            context.stopService(new Intent(context, ForeGroundServiceCallInfo.class));
        }    }
    /**
     * Matches the package name plus ".Service.ForeGroundServiceCallInfo" against the class names
     * of the running services. Any exception yields false.
     */
    public boolean isCallInfoServiceRunning(Context context) {

        Boolean isServiceRunning=false;
        try {
            String serviceName = context.getPackageName() + ".Service.ForeGroundServiceCallInfo";
            ActivityManager  manager = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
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

}
