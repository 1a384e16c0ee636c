/*
 * Shows a call summary screen, able to appear over the lock screen, for the number passed in the
 * Intent, with the contact's name and photo, the call's start time and its length. onCreate reads
 * the "start", "end" and "number" extras, resolves the number through lookupContact, formats the
 * duration, and places the card at the top, center or bottom from a saved preference. The buttons
 * toggle the number in the block list kept by ContactHistoryDatabase, open an SMS compose view,
 * request phone permissions, or close the screen; the block, close, message and back actions end
 * by finishing every activity in the task.
 */
package com.app.live.mobile.location.ui.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;

import base.BaseActivity;

import app.call2.CallInfoPermissionListener;

import app.dialer.overlay.TextAppender;

import app.garvivex.ContactHistoryDatabase;

import model.ContactInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CallInfoActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public ImageView closeButton,disconnectButton,blockButton,messageButton,profileImage;
    public RelativeLayout rootLayout;
    public static final int NO_FLAG = 0;
    public TextView nameText, numberText,timeText,endCallDurationText;
    public ContactHistoryDatabase blockedNumberDb;

    public LinearLayout activeLayout;
    /**
     * Null when neither the start nor the end extra was passed; the time label then falls back to
     * the current clock.
     */
    public Date startDate;
    public long endTime,startTime;
    public String number,durationString,gravityPreference;



    /**
     * Resolves a phone number through PhoneLookup, taking the name, stored number and photo URI
     * from the first matching row. With no match, or if anything throws on the way (a null cursor
     * included), it returns a ContactInfo holding the given number, the name "Unknown" and a null
     * photo, so every path returns a non-null object.
     */
    public ContactInfo lookupContact(Context context, String phoneNumber){
        ContactInfo contactInfo;
        try {
            // Uri.encode percent-encodes characters such as + or # so they cannot break the filter
            // path.
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            String[] projection = new String[] {
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.Data.PHOTO_URI,
                    ContactsContract.PhoneLookup.NUMBER
            };

            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if (cursor.getCount() > 0) {
                // Only the first row is used when several contacts share the number.
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER));
                String imageUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI));
                contactInfo = new ContactInfo();
                contactInfo.photoUri = imageUri;
                contactInfo.name = name;
                contactInfo.number = number;

                String organization = "";
                String title = "";

                // Retrieve organization information
                Cursor organizationCursor = context.getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " +
                                ContactsContract.Data.MIMETYPE + " = ?",
                        new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                        null);

                if (organizationCursor.moveToFirst()) {
                    organization = organizationCursor.getString(organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                    title = organizationCursor.getString(organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));

                }
                organizationCursor.close();
                cursor.close();


                Log.d("TAG", "getContactNameCursor: "+name);

                return contactInfo;

            }else {
                cursor.close();
                contactInfo = new ContactInfo();
                contactInfo.number = phoneNumber;
                contactInfo.name = "Unknown";
                contactInfo.photoUri = null;
                return contactInfo;

            }

        }catch (Exception e){
            Log.d("TAG", "getContactName: Unknowns");
            contactInfo = new ContactInfo();
            contactInfo.number = phoneNumber;
            contactInfo.name = "Unknown";
            contactInfo.photoUri = null;

        }

        return contactInfo;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_layout_call_outgoing);
        // Lets this screen show and wake the display while the device is locked, and keeps the
        // screen on while it is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;
        rootLayout = findViewById(R.id.rl_call_outgoing);
        profileImage = findViewById(R.id.iv_img_profile_outgoing);
        endCallDurationText = findViewById(R.id.tv_end_call_duration);

        nameText= findViewById(R.id.tvName);
        numberText = findViewById(R.id.tvNumber);
        timeText = findViewById(R.id.tvTime);

        closeButton = findViewById(R.id.iv_Close);
        disconnectButton = findViewById(R.id.iv_Call_outgoing_disconnect);
        blockButton = findViewById(R.id.iv_BlockCall_outgoing);
        messageButton = findViewById(R.id.iv_Msg_outgoing);
        blockedNumberDb = new ContactHistoryDatabase(context);
        blockedNumberDb.getWritableDatabase();

        activeLayout = findViewById(R.id.li_active);

        ImageView activeProfileImage = findViewById(R.id.iv_Profile);
        TextView incomingCallerName = findViewById(R.id.tv_CallerName);
        TextView incomingCallerNumber = findViewById(R.id.tv_CallerNumber);
        TextView callTimer = findViewById(R.id.tv_CallTimer);
        ImageView holdButton = findViewById(R.id.iv_Hold);
        ImageView speakerButton = findViewById(R.id.iv_Volume);
        ImageView keypadButton = findViewById(R.id.iv_Keypad);
        ImageView muteButton = findViewById(R.id.iv_Mute);
        ImageView hangupButton = findViewById(R.id.iv_Hangup);


        // Missing time extras read as 0.
        startTime = getIntent().getLongExtra("start", 0L);
        endTime = getIntent().getLongExtra("end", 0L);
        number = getIntent().getStringExtra("number");


        // Both times zero is taken as no timing passed; a start of 0 with a nonzero end still
        // builds a date at the epoch.
        if (startTime == 0 && endTime == 0)
        {
            startDate = null;
        }else {
            startDate = new Date(startTime);
        }

        ContactInfo contactInfo = lookupContact(context,number);

        // A contact without a photo, or an unknown number, gets the bundled ic_user placeholder.
        if (contactInfo.photoUri == null){
            Glide.with(context).load(R.drawable.ic_user).into(profileImage);
        }else {
            Glide.with(context).load(contactInfo.photoUri).into(profileImage);
        }

        nameText.setText(contactInfo.name);
        numberText.setText(number);


        // Calculate the duration in seconds
        long durationInSeconds = (endTime - startTime) / 1000;

        // Format the duration as mm:ss, or hh:mm:ss when it reaches an hour
        try {
            // Example: end minus start of 3,725,000 ms gives 3725 s, so 1 hour, 2 minutes and 5
            // seconds, shown as "01:02:05"; 125 s has no hours and shows "02:05"; with both extras
            // missing the duration is 0 and shows "00:00".
            long hours = durationInSeconds / 3600;
            long minutes = (durationInSeconds % 3600) / 60;
            long seconds = durationInSeconds % 60;

            String formattedDuration;

            if (hours > 0) {
                formattedDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                formattedDuration = String.format("%02d:%02d", minutes, seconds);
            }
            durationString = formattedDuration;
        }catch (Exception e){
            durationString = "00:00";
        }


        // The formatted length is handed to TextAppender together with the end-call duration view
        // and an empty builder.
        TextAppender.appendText(new StringBuilder().append(""), durationString, endCallDurationText);
        if (startDate == null) {
            // KK is the 0-11 hour, so half past midnight shows as "00:30 AM" here, while the hh
            // pattern below gives "12:30 AM"; this branch also formats in the device locale rather
            // than English.
            timeText.setText(new SimpleDateFormat("KK:mm a").format(Calendar.getInstance().getTime()));

        } else {
            timeText.setText(new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH).format(startDate));

        }




        closeButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        blockButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        // Defaults to "Top" when unset; matching ignores case, and any other value leaves the
        // layout's own gravity in place.
        gravityPreference = context.getSharedPreferences("CallInfoPrefrence", MODE_PRIVATE).getString("CallInfoGravityPrefrence","Top");

        if (gravityPreference.equalsIgnoreCase("Top")){
            rootLayout.setGravity(Gravity.TOP);
        }else if (gravityPreference.equalsIgnoreCase("Center")){
            rootLayout.setGravity(Gravity.CENTER);
        }
        else if (gravityPreference.equalsIgnoreCase("Bottom")){
            rootLayout.setGravity(Gravity.BOTTOM);
        }

    }


    @Override
    public void onBackPressed() {
        // AppExitHelper.onExit runs first; then every activity in this task is finished and the
        // task is removed from recents.
        AppExitHelper.onExit();
        finishAffinity();
        finishAndRemoveTask();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.iv_BlockCall_outgoing:

                // Block acts as a toggle on the trimmed number shown on screen: an id of 0 from
                // findContactBlockIdByNumber counts as not blocked and inserts a row with the
                // looked-up photo and the shown name, while any other id deletes that row. The
                // screen then closes either way.
                ContactInfo contactInfo = lookupContact(context,numberText.getText().toString().trim());
                if (blockedNumberDb.findContactBlockIdByNumber(numberText.getText().toString().trim()) == 0){
                    blockedNumberDb.insertContactBlock(contactInfo.photoUri,nameText.getText().toString(),numberText.getText().toString().trim());
                }else {
                    blockedNumberDb.deleteContactBlock(blockedNumberDb.findContactBlockIdByNumber(numberText.getText().toString().trim()));
                }

                finishAffinity();
                finishAndRemoveTask();

                break;

            case R.id.iv_Close:
                finishAffinity();
                finishAndRemoveTask();
                break;

            case R.id.iv_Call_outgoing_disconnect:
                // Permissions are requested only while the active-call layout is hidden;
                // CallInfoPermissionListener receives the outcome, and onSameThread delivers it on
                // the calling thread.
                if (activeLayout.getVisibility() == View.GONE){
                    Dexter.withActivity(CallInfoActivity.this).withPermissions(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE).withListener(new CallInfoPermissionListener(CallInfoActivity.this)).onSameThread().check();
                }

                break;
            case R.id.iv_Msg_outgoing:

                intent = new Intent(Intent.ACTION_VIEW);
                // Opens a compose view for this number with an empty body, then finishes the task
                // behind it.
                intent.setData(Uri.parse("sms:" + number));
                intent.putExtra("sms_body", "");
                startActivity(intent);
                finishAffinity();
                finishAndRemoveTask();
                break;
        }
    }


}
