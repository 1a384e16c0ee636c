/*
 * Shows a floating card after a call ends with the caller's number, contact name and photo, the
 * call's start time and its duration, plus four buttons whose listeners receive this service. The
 * number and start time come from static fields of CallerInfoDisconnectReceiver and are read when
 * the first start command carries the disconnect state. The end time is the moment that command
 * runs. onCreate handles only the foreground notification, the card is shown until onDestroy
 * removes it, and formatDuration turns whole seconds into the duration label.
 */
package com.app.live.mobile.location.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.DialpadSettings;

import app.dialer.overlay.CallActionClickListener;
import app.dialer.overlay.CallInfoDisconnectClickListener;
import app.dialer.overlay.DialNumberClickListener;
import app.dialer.overlay.SmsClickListener;

import app.garvivex.ContactHistoryDatabase;

import androidx.core.app.NotificationCompat;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.receiver.CallerInfoDisconnectReceiver;
import com.app.live.mobile.location.ui.Activity.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import model.ContactInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ForeGroundServiceCallInfoDisconnect extends Service {
    public Context context;
    public WindowManager windowManager;
    public LayoutInflater layoutInflater;
    public RelativeLayout rootLayout;

    /**
     * Call start in epoch milliseconds, copied from the receiver. Zero means no start was
     * recorded, which makes the duration 0 and the time label show the current time.
     */
    public long startTime = 0;
    /**
     * Taken when the card is built, so the duration counts up to the disconnect start command, not
     * to any later moment.
     */
    public long endTime;
    /**
     * Null when startTime is 0; otherwise the call's start as a Date for the time label.
     */
    public Date callDate;

    public Point screenSize = new Point();

    public TextView numberText;
    public TextView nameText;
    public TextView timeText;
    public TextView durationText;

    public ImageView profileImage;
    public ImageView closeButton;
    public ImageView disconnectButton;
    public ImageView messageButton;
    public ImageView blockButton;

    /**
     * Last value read for the card position. Only Top, Center or Bottom (case ignored) change
     * rootLayout's gravity.
     */
    public String gravityPref;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        int sdkInt = Build.VERSION.SDK_INT;
        // From API 26 the receiver starts it with startForegroundService, so it must enter the
        // foreground there; on lower levels it runs as a plain started service. It uses the same
        // channel id and notification id 3 as ForeGroundServiceCallInfo.
        if (sdkInt >= Build.VERSION_CODES.O) {

            try {
                Intent notify_intent = new Intent(this, MainActivity.class);
                // The channel id is the package name. Creating a channel that already exists
                // leaves a single channel.
                String channelId = getApplicationContext().getPackageName();
                NotificationChannel notificationChannel = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationChannel.setAllowBubbles(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setSmallIcon(R.drawable.icon128);
                String title = getResources().getString(R.string.app_name);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addNextIntent(notify_intent);
                // FLAG_IMMUTABLE keeps the PendingIntent unchangeable by its holder, and API 31
                // and later require mutability to be stated.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);
                builder.setShowWhen(true);
                builder.setSound(null);
                builder.setContentTitle(title);
                builder.setContentText("Call service is running...");
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setCategory("event");
                startForeground(3, builder.build());
            } catch (Exception e) {
                // A failure here is only printed, and the service carries on, possibly outside the
                // foreground.
                e.printStackTrace();
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the service's first start can build the card. Later starts return START_NOT_STICKY,
        // so a running service ignores further disconnects until it is stopped and started again.
        if (startId == 1) {
            // Only a "State" extra of "Disconect", in any case, builds the card. Any other state,
            // or the null intent of a restart by the system, returns the default Service result
            // without showing anything.
            String callState = intent == null ? null : intent.getStringExtra("State");
            if ("Disconect".equalsIgnoreCase(callState)) {

                startTime = CallerInfoDisconnectReceiver.lastCallStartTime;
                // The end time is read before the window is built, so layout and lookup work is
                // not counted in the duration.
                endTime = System.currentTimeMillis();
                if (startTime == 0)
                    callDate = null;
                else
                    callDate = new Date(startTime);

                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int LAYOUT_FLAG;
                // TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE below. Both need the
                // draw-over-other-apps permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
                }

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;


                // Inflated with a null parent; the window layout comes only from the params passed
                // to addView.
                rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.service_layout_call_outgoing, null);

                numberText = rootLayout.findViewById(R.id.tvNumber);
                nameText = rootLayout.findViewById(R.id.tvName);
                timeText = rootLayout.findViewById(R.id.tvTime);
                durationText = rootLayout.findViewById(R.id.tv_end_call_duration);
                profileImage = rootLayout.findViewById(R.id.iv_img_profile_outgoing);
                disconnectButton = rootLayout.findViewById(R.id.iv_Call_outgoing_disconnect);
                messageButton = rootLayout.findViewById(R.id.iv_Msg_outgoing);
                blockButton = rootLayout.findViewById(R.id.iv_BlockCall_outgoing);
                closeButton = rootLayout.findViewById(R.id.iv_Close);

                windowManager.getDefaultDisplay().getSize(screenSize);

                // Width and height both wrap the content. With CENTER gravity, y shifts the card
                // 100 pixels below the screen's centre. FLAG_NOT_FOCUSABLE leaves key input to the
                // app underneath.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                params.x = 0;
                params.y = 100;

                // Added before the caller check, so when currentCaller is null the card keeps the
                // layout's default text and has no click listeners.
                windowManager.addView(rootLayout, params);

                // Only the presence of currentCaller is checked. The number shown and looked up is
                // the receiver's incomingNumber.
                if (DialpadSettings.currentCaller != null) {

                    gravityPref = context.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE).getString("CallInfoGravityPrefrence", "Top");
                    // Gravity on rootLayout moves the content inside the card, not the window.
                    if (gravityPref.equalsIgnoreCase("Top")) {
                        rootLayout.setGravity(Gravity.TOP);
                    } else if (gravityPref.equalsIgnoreCase("Center")) {
                        rootLayout.setGravity(Gravity.CENTER);
                    } else if (gravityPref.equalsIgnoreCase("Bottom")) {
                        rootLayout.setGravity(Gravity.BOTTOM);
                    }
                    // A single helper instance is passed to both the dial and the block listener.
                    ContactHistoryDatabase dbHelper = new ContactHistoryDatabase(this.context);
                    dbHelper.getWritableDatabase();

                    // Look up the caller in the phone's contacts
                    String number = CallerInfoDisconnectReceiver.incomingNumber;
                    ContactInfo contactInfo;
                    try {
                        Uri lookupUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(number));
                        // In the Phone table, data1 holds the phone number and photo_uri the
                        // contact photo; only the first matching row is read.
                        Cursor cursor = context.getContentResolver().query(lookupUri, new String[]{"_id", "display_name", "data1", "photo_uri", "data1"}, null, null, null);
                        // With no match, the card keeps the incoming number, the name "Unknown"
                        // and no photo.
                        if (cursor.getCount() <= 0) {
                            contactInfo = new ContactInfo();
                            contactInfo.number = number;
                            contactInfo.name = "Unknown";
                            contactInfo.photoUri = null;
                        } else {
                            cursor.moveToFirst();
                            String contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                            // contactInfo.number becomes the number as stored in the contact,
                            // which may be formatted differently from the incomingNumber shown on
                            // the card.
                            String contactNumber = cursor.getString(cursor.getColumnIndex("data1"));
                            String photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                            contactInfo = new ContactInfo();
                            contactInfo.photoUri = photoUri;
                            contactInfo.name = contactName;
                            contactInfo.number = contactNumber;
                            Log.d("TAG", "getContactNameCursor: " + contactName);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        Log.d("TAG", "getContactName: Unknowns");
                        contactInfo = new ContactInfo();
                        contactInfo.number = number;
                        contactInfo.name = "Unknown";
                        contactInfo.photoUri = null;
                    }

                    // The label shows the raw incoming number, not the contact's stored one.
                    numberText.setText(CallerInfoDisconnectReceiver.incomingNumber);
                    nameText.setText(contactInfo.name);

                    RequestBuilder<Drawable> request;
                    // Without a photo Glide loads the ic_user drawable; otherwise it loads the
                    // photo URI string. into() fills profileImage once loading finishes.
                    if (contactInfo.photoUri == null) {
                        request = Glide.with(context).load(R.drawable.ic_user);
                    } else {
                        request = Glide.with(context).load(contactInfo.photoUri);
                    }
                    request.into(profileImage);


                    if (callDate == null) {
                        // With no start time the label shows the current time in the default
                        // locale, with "KK" hours 00-11, so 12:30 PM reads "00:30 PM". A known
                        // start is shown in English with hours 01-12, so 12:30 PM reads "12:30
                        // PM".
                        timeText.setText(new SimpleDateFormat("KK:mm a").format(Calendar.getInstance().getTime()));
                    } else {
                        DateFormat dateFormat = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                        timeText.setText(dateFormat.format(callDate));
                    }

                    long duration = 0;
                    if (startTime != 0) {
                        // Integer division drops milliseconds: a start at 1,000 ms and an end at
                        // 126,999 ms give 125 seconds, shown as "02:05".
                        duration = (endTime - startTime) / 1000;
                    }
                    durationText.setText(formatDuration(duration));

                    // Listeners are set only when a caller is set. Each gets this service, and the
                    // block listener also gets the contact info built above.
                    closeButton.setOnClickListener(new CallInfoDisconnectClickListener(this));
                    disconnectButton.setOnClickListener(new DialNumberClickListener(this,dbHelper));
                    messageButton.setOnClickListener(new SmsClickListener(this));
                    blockButton.setOnClickListener(new CallActionClickListener(this,dbHelper,contactInfo));


                }
            }
            // The first start returns the default Service result.
            return super.onStartCommand(intent, flags, startId);
        }

        // Asks the system not to recreate the service for these later starts if the process is
        // killed.
        return START_NOT_STICKY;
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, and shows hours only when they are
     * above zero. 3725 gives 1 h, 2 min, 5 s, which is "01:02:05"; 125 gives "02:05". Any
     * exception while formatting returns "00:00".
     */
    public String formatDuration(long duration) {
        try {
            int hours = (int) (duration / 3600);
            int minutes = (int) ((duration % 3600) / 60);
            int seconds = (int) (duration % 60);
            return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            return "00:00";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rootLayout is set only when the first start carried the disconnect state, so otherwise
        // there is no window to remove. windowManager is assigned in the same step as rootLayout.
        if (rootLayout != null) {
            windowManager.removeView(rootLayout);
        }
    }
}
