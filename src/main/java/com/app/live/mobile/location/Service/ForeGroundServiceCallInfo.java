/*
 * Shows a floating card over other apps and fills it with the caller's name, operator and country.
 * onCreate only puts the service in the foreground with a notification. The first onStartCommand
 * builds the overlay window and matches the static DialpadSettings.currentCaller against the ISD
 * codes from PhoneLocatorDatabase. It then strips the matched code, saves the country through
 * ContactsHelper and looks up the operator by number prefix. Numbers whose country is India also
 * get a contacts lookup for the name. The window stays until onDestroy removes it, and later start
 * commands do nothing.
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
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.DialpadSettings;

import app.dialer.overlay.CallInfoHideClickListener;
import app.dialer.overlay.TextAppender;

import app.garvivex.PhoneLocatorDatabase;

import androidx.core.app.NotificationCompat;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.MainActivity;

import contacts.ContactsHelper;

import model.CountryCode;
import model.NetworkInfo2;

import java.util.ArrayList;

/**
 * Started service that shows a full-width overlay card with the caller's name, operator and
 * country for DialpadSettings.currentCaller. The card is built only on the first start and removed
 * in onDestroy.
 */
public class ForeGroundServiceCallInfo extends Service {
    /**
     * Set to this in onCreate and used later for preferences, the database and contact queries.
     */
    public Context context;
    public WindowManager windowManager;
    public LayoutInflater layoutInflater;
    public LinearLayout rootLayout;
    /**
     * Log tag for the contact-lookup messages.
     */
    public String tag = "ForeGroundServiceCallInfo";


    /**
     * Inner container of the card. Its gravity, not the window's, follows the saved
     * Top/Center/Bottom preference.
     */
    public LinearLayout callLayout;

    public Point screenSize = new Point();
    public ImageView closeButton;
    /**
     * Last value read for the card position. Any value other than Top, Center or Bottom (case
     * ignored) leaves callLayout's gravity as it was inflated.
     */
    public String gravityPref;


    public TextView countryText;
    public TextView nameText;
    public TextView networkText;
    /**
     * Created only when a current caller is set, so it stays null when the card shows only unknown
     * labels.
     */
    public PhoneLocatorDatabase dbHelper;
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; returning null refuses any bind request.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // Below API 26 no channel or foreground notification is created, and the service runs as
        // an ordinary started service.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {

            try {
                Intent notify_intent = new Intent(this, MainActivity.class);
                // The channel id is the package name, so services using the same id share one
                // channel. Creating a channel that already exists does not add a second one.
                String channelId = getApplicationContext().getPackageName();
                NotificationChannel notificationChannel = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                }
                // setAllowBubbles exists only from API 29, hence the separate level check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationChannel.setAllowBubbles(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setSmallIcon(R.drawable.icon128);
                String title = getResources().getString(R.string.app_name);
                // Tapping the notification opens MainActivity through a task stack. FLAG_IMMUTABLE
                // keeps the PendingIntent unchangeable by whoever holds it, and API 31 and later
                // require mutability to be stated.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addNextIntent(notify_intent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);
                builder.setShowWhen(true);
                builder.setSound(null);
                builder.setContentTitle(title);
                builder.setContentText("Call service is running...");
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setCategory("event");
                // Id 3 is the id this foreground notification is posted and later replaced under.
                startForeground(3, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start after creation builds the card. Later starts in the same service
        // life return START_NOT_STICKY and leave the card unchanged, so a new caller needs the
        // service stopped and started again.
        if (startId == 1) {

            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int LAYOUT_FLAG;
            // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from API 26; older levels
            // use TYPE_PHONE. Both need the draw-over-other-apps permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;


            // Inflated with a null parent, so the window layout comes only from the params passed
            // to addView.
            rootLayout = (LinearLayout)layoutInflater.inflate(R.layout.service_layout_call_incoming, null);

            nameText = rootLayout.findViewById(R.id.tv_call_name);
            networkText = rootLayout.findViewById(R.id.tv_call_network);
            countryText = rootLayout.findViewById(R.id.tv_call_country);

            ImageView img_profile = rootLayout.findViewById(R.id.iv_img_profile);
            closeButton = rootLayout.findViewById(R.id.iv_incoming_Close);
            callLayout = rootLayout.findViewById(R.id.ll_incoming_call);


            windowManager.getDefaultDisplay().getSize(screenSize);

            // Full width, height wrapped to content, translucent. FLAG_NOT_FOCUSABLE lets key
            // input go to the app underneath while the card is shown.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.x = 0;
            // With TOP gravity, y moves the card 100 pixels down from the top edge. x is 0, so it
            // stays horizontally centred.
            params.y = 100;


            // The window is added before the caller check, so the card appears even when every
            // label ends up unknown.
            windowManager.addView(rootLayout, params);

            // currentCaller is a static field shared with other code. On a country match this
            // method overwrites it with the number stripped of its code, and later readers see
            // that stripped value.
            if (DialpadSettings.currentCaller != null) {
                dbHelper=new PhoneLocatorDatabase(ForeGroundServiceCallInfo.this.context);
                dbHelper.openPhoneLocatorDatabase();
                dbHelper.getReadableDatabase();
                // The file and key names must match, spelling included, wherever this preference
                // is written. Top is the default.
                gravityPref =context.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE).getString("CallInfoGravityPrefrence", "Top");
                if (gravityPref.equalsIgnoreCase("Top"))
                {
                    callLayout.setGravity(Gravity.TOP);
                }
                else if (gravityPref.equalsIgnoreCase("Center"))
                {
                    callLayout.setGravity(Gravity.CENTER);
                }
                else if (gravityPref.equalsIgnoreCase("Bottom"))
                {
                    callLayout.setGravity(Gravity.BOTTOM);
                }
                // The close button gets its listener only in this branch, when a caller is set.
                closeButton.setOnClickListener(new CallInfoHideClickListener(this));
                ArrayList<CountryCode> listcountryCode;
                listcountryCode =(dbHelper.getCountryCodes());
                // Codes are tried in the order getCountryCodes returns them, and the first code
                // found anywhere in the number wins. For example, "+919876543210" contains "+91",
                // but if a code 9 came earlier in the list, "+9" would match first.
                for(int i=0;i<listcountryCode.size();i++)
                {
                    // The code is compared with its plus sign, so a number held without a leading
                    // "+" matches no code and ends with the unknown labels.
                    String contryCode = "+"+ listcountryCode.get(i).isdCode + "";
                    if (DialpadSettings.currentCaller.contains(contryCode)) {
                        // Strip the matched country code before looking up the operator prefix
                        DialpadSettings.currentCaller = DialpadSettings.currentCaller.replace(contryCode, "");
                        // The country is saved and then read back through ContactsHelper. The
                        // value read back, not the list entry, decides the branch and fills the
                        // Location label.
                        CountryCode country = new CountryCode(listcountryCode.get(i).countryName, listcountryCode.get(i).isdCode);
                        ContactsHelper.saveCountry(context, country);
                        country = ContactsHelper.loadCountry(context);
                        // Only the exact, case-sensitive name "India" takes the path with a
                        // contacts lookup. Any other country always shows an unknown user name.
                        if (!country.countryName.equals(("India"))) {
                            // Outside India the operator key is the first 3 characters parsed as
                            // an int, and leading zeros are dropped: "012..." looks up 12. Fewer
                            // than 3 digits left after stripping find no operator.
                            ArrayList<NetworkInfo2> listOpretor = dbHelper.getNumbersByPhone(PhoneLocatorDatabase.prefixOf(DialpadSettings.currentCaller, 3));
                            if (listOpretor.size() > 0) {
                                NetworkInfo2 opratorObj = listOpretor.get(0);
                                // Outside India no contacts lookup is made, so the name stays
                                // unknown even for a saved contact.
                                nameText.setText("User Name: Unkown");
                                TextAppender.appendText(new StringBuilder().append("Operator Name: "), opratorObj.operatorName, networkText);
                                TextAppender.appendText(new StringBuilder().append("Location: "), country.countryName, countryText);
                            } else {
                                nameText.setText("User Name: Unkown");
                                networkText.setText("Operator Name: Unkown");
                                countryText.setText("Location: Unkown");
                            }
                        } else {
                            // Indian numbers are looked up by a prefix of length 4 instead of 3.
                            ArrayList<NetworkInfo2> listOpretor = dbHelper.getNumbersByPhone(PhoneLocatorDatabase.prefixOf(DialpadSettings.currentCaller, 4));
                            if (listOpretor.size() == 0) {
                                nameText.setText("User Name: Unkown");
                                networkText.setText("Operator Name: Unkown");
                                countryText.setText("Location: Unkown");
                                // This break leaves the country loop, so no later code is tried
                                // after an Indian match with no operator.
                                break;
                            }
                            NetworkInfo2 opratorObj = listOpretor.get(0);
                            // Stays null below API 21, and the label below then shows the unknown
                            // name.
                            String userName=null;

                            if (android.os.Build.VERSION.SDK_INT >= 21) {
                                // The lookup uses the number after its country code was stripped.
                                String number = DialpadSettings.currentCaller;
                                try {
                                    // Uri.encode escapes characters such as spaces or '#', so the
                                    // number forms one path segment of the filter URI.
                                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                                    Cursor cursor = context.getContentResolver().query(lookupUri, new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER}, null, null, null);
                                    // Only the first matching contact row is considered.
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        String contactName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));

                                        Log.d(tag, "getContactNameCursor: " + contactName);
                                        // A contact name is kept only if the contact's number,
                                        // without the country code, occurs inside the dialled
                                        // number. Otherwise the label shows "Unknown".
                                        if(number.contains(cursor.getString(cursor.getColumnIndex(PhoneLookup.NUMBER)).replace(contryCode,"")))
                                        {
                                            userName=contactName;
                                        }
                                        else {
                                            userName="Unknown";
                                        }
                                    } else {
                                        userName="Unknown";
                                    }


                                }catch (Exception e) {

                                    // Any failure in the lookup, such as a missing contacts
                                    // permission or a null cursor, yields the name "Unknowns".
                                    Log.d(tag, "getContactName: "+"Unknowns");


                                    userName="Unknowns";
                                }
                            }
                            // At this point userName is a contact name, "Unknown", "Unknowns" or
                            // null.
                            if(userName!=null){nameText.setText("User Name: " + userName);}else{nameText.setText("User Name: Unkown");}
                            TextAppender.appendText(new StringBuilder().append("Operator Name: "), opratorObj.operatorName, networkText);
                            TextAppender.appendText(new StringBuilder().append("Location: "), country.countryName, countryText);
                        }
                        // After the first matching code is handled the loop ends, so the stripped
                        // number is never tested against later codes.
                        break;
                    } else {
                        // Each code that does not match writes the unknown labels. They remain
                        // only if no code matches, because a later match rewrites all three
                        // labels.
                        nameText.setText("User Name: Unkown");
                        networkText.setText("Operator Name: Unkown");
                        countryText.setText("Location: Unkown");
                    }
                }

            } else {
                // With no current caller the card shows unknown labels, and no database is opened
                // and no close listener is set.
                nameText.setText("User Name: Unkown");
                networkText.setText("Operator Name: Unkown");
                countryText.setText("Location: Unkown");
            }
            // The first start returns the default Service result.
            return super.onStartCommand(intent, flags, startId);
        }
        // If the process is killed after one of these later starts, this result asks the system
        // not to recreate the service for it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rootLayout is set only in the first onStartCommand, so a service destroyed before then
        // has no window to remove. windowManager is assigned in the same step, so it is non-null
        // whenever rootLayout is.
        if (rootLayout != null) {
            windowManager.removeView(rootLayout);
        }
    }
}
