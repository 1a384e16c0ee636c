/*
 * Serves as the InCallService that the telephony system binds for calls. On Android 10 and later,
 * each added call is recorded in a CallTracker, this service and the call are stored in statics,
 * and CallActivity opens in a new task with the call's handle as the intent data. Removing a call
 * clears the tracked call. On Android 8.1 and later, onCreate creates a high-importance channel
 * named after the app and puts the service in the foreground with a notification that opens
 * MainActivity.
 */
package com.app.live.mobile.location.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.InCallService;

import app.call.CallTracker;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.CallActivity;
import com.app.live.mobile.location.ui.Activity.MainActivity;

import androidx.core.app.NotificationCompat;

public class CallService extends InCallService {
    /**
     * Assigned only in onCallAdded on Android 10 and later. It stays null until a call arrives and
     * is not cleared when the call is removed.
     */
    public static CallService instance;

    @Override
    public void onCallAdded(Call call) {
        // Below Android 10, added calls are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CallTracker callTracker = new CallTracker();
            callTracker.setActiveCall(call);
            instance = this;
            CallActivity.currentCall = call;
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context. The
            // handle carries the call's address as the intent data.
            startActivity(new Intent(this, CallActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(call.getDetails().getHandle()));
        }
    }

    @Override
    public void onCreate() {
        // The inner Android 8.0 checks are always true inside this Android 8.1 branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                Intent resultIntent = new Intent(this, MainActivity.class);
                Context context = getApplicationContext();
                // The channel id is the package name, which ForeGroundServiceCallAnnouncer also
                // uses, so both services post to one channel.
                String NOTIFICATION_CHANNEL_ID = context.getPackageName();


                NotificationChannel notificationChannel = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = getResources().getString(R.string.app_name);
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationChannel.setAllowBubbles(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                Notification notification;
                notificationBuilder.setSmallIcon(R.drawable.icon128);
                String title = getResources().getString(R.string.app_name);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addNextIntent(resultIntent);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one PendingIntent.
                // FLAG_IMMUTABLE is required on Android 12 and later.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setShowWhen(true);
                notificationBuilder.setSound(null);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText("Call service is running...");
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setCategory(Notification.CATEGORY_EVENT);
                notification = notificationBuilder.build();
                // ForeGroundServiceCallAnnouncer uses the same id 3 in the same package, so both
                // foreground notifications occupy one notification slot.
                int NOTIFICATION_ID_DEFAULT_ANNOUNCE_NEW_CALL = 3;
                startForeground(NOTIFICATION_ID_DEFAULT_ANNOUNCE_NEW_CALL, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCallRemoved(Call call) {
        // The tracked call is cleared whichever call was removed, including when another call is
        // still active.
        CallTracker callTracker = new CallTracker();
        callTracker.setActiveCall(null);
    }
}
