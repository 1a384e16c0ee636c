/*
 * Reacts to phone-state broadcasts on Android 8.1 and older to run a call-information service once
 * a call ends. For numbers whose block id is 0, off-hook stops any running
 * ForeGroundServiceCallInfoDisconnect and records lastCallStartTime. Idle then starts that service
 * through startDisconnectServiceIfNeeded when the outgoing option in "CallInfoPrefrence" is on. A
 * non-zero block id ends the call instead. The number and the current caller are shared through
 * static fields.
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

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class CallerInfoDisconnectReceiver extends BroadcastReceiver {
    /**
     * Static so the last number survives across the separate receiver instances created for each
     * broadcast.
     */
    public static String incomingNumber = null;
    public String logTag = "CallerInfoDisconnectReceiver";
    public List<ActivityManager.RunningServiceInfo> runningServices;
    public  ContactHistoryDatabase dbHelper;
    /**
     * Milliseconds since the epoch at the last off-hook broadcast. It is static so it outlives
     * this receiver instance, and it stays 0 until a call first goes off-hook.
     */
    public static long lastCallStartTime = 0;
    @Override
    public void onReceive(Context context, Intent intent) {

        // Only API 27 or lower with the phone-state action is handled; anything else is ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            dbHelper = new ContactHistoryDatabase(context);
            dbHelper.getWritableDatabase();
            // 0 means not blocked; any other id takes the end-call branch whatever the state is.
            int block = dbHelper.findContactBlockIdByNumber(incomingNumber);
            if (block == 0) {
                // Set only for numbers that are not blocked, and to the raw number rather than a
                // contact name.
                DialpadSettings.currentCaller = incomingNumber;
                try {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        // Nothing to do while ringing
                    } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                        // Stopping on off-hook removes a service instance still running from an
                        // earlier call before the new call is timed.
                        if (isDisconnectServiceRunning(context)) {
                            Log.d(logTag, "stopCallService: NOT_ORIO");
                            context.stopService(new Intent(context, ForeGroundServiceCallInfoDisconnect.class));
                        }
                        // Taken after the stop, so the value marks when this call went off-hook.
                        lastCallStartTime = System.currentTimeMillis();

                    } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                        // Idle covers the end of both answered and dialed calls.
                        startDisconnectServiceIfNeeded(context);
                    }
                    else {
                        DialpadSettings.currentCaller = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Blocked number: end the call
                try {
                    // From API 28, TelecomManager.endCall is used and needs ANSWER_PHONE_CALLS,
                    // without which the method returns. Below that, endCall is found by
                    // reflection; any failure is printed and swallowed.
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
     * Matches the package name plus ".Service.ForeGroundServiceCallInfoDisconnect" against the
     * class names of the running services. Returns false on any exception.
     */
    public boolean isDisconnectServiceRunning(Context context) {

        Boolean isServiceRunning=false;
        try {
            String serviceName = context.getPackageName() + ".Service.ForeGroundServiceCallInfoDisconnect";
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

    /**
     * Reads CallInfoOutgoingPrefrence (default false) and, when it is on, starts the service with
     * the "State" extra set to "Disconect". Repeated idle broadcasts send no further start while
     * the service is still running.
     */
    public final void startDisconnectServiceIfNeeded(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE);
        boolean outgoingEnabled = sharedPreferences.getBoolean("CallInfoOutgoingPrefrence", false);

        if (outgoingEnabled) {
            if (!isDisconnectServiceRunning(context)) {
                // startForegroundService is required from API 26 to start a service from the
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, ForeGroundServiceCallInfoDisconnect.class).putExtra("State", "Disconect"));
                }else {
                    context.startService(new Intent(context, ForeGroundServiceCallInfoDisconnect.class).putExtra("State", "Disconect"));
                }
            }
        }
    }
}
