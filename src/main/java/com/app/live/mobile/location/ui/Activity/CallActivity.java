/*
 * Runs the ringing and in-call screen for the number in the launching intent's data URI. onCreate
 * first checks the contact-history database's block list: a listed number has its tracked call
 * disconnected and the task closed, and no views are bound. Otherwise it binds the ringing,
 * active-call and keypad views and an optional caller card that shows country and network from a
 * local lookup database. It subscribes to CallTracker.stateSubject and starts a text-to-speech
 * engine whose onInit may begin the caller announcement. Button clicks act on
 * CallTracker.activeCall and CallService.instance, and the ring volume saved in currentVolume and
 * savedVolume is restored by a shake or after destruction.
 */
package com.app.live.mobile.location.ui.Activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.util.Log;
import android.telecom.VideoProfile;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.Service.CallService;
import com.bumptech.glide.Glide;
import com.squareup.seismic.ShakeDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.call.CallStateFormatter;
import app.call.CallTracker;
import app.call2.CallActivityFinisher;
import app.call2.CallStateFilter;
import app.call2.CallStateObserver;
import app.call2.EarpieceRouteRunnable;
import app.call2.SpeakerRouteRunnable;
import app.call2.SpeechRunnable;
import app.garvivex.ContactHistoryDatabase;
import app.garvivex.PhoneLocatorDatabase;
import model.ContactInfo;
import model.CountryCode;
import model.NetworkInfo2;
import ads.DialpadSettings;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class CallActivity extends Activity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, ShakeDetector.Listener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Read by timerRunnable on API 23 and later for the connect time; while it is null the timer
     * keeps using the last value of connectTimeMillis.
     */
    public static Call currentCall;
    public LinearLayout menusLayout, keypadLayout, activeLayout, key1Layout, key2Layout, key3Layout, key4Layout,
            key5Layout, key6Layout, key7Layout, key8Layout, key9Layout, key0Layout, keyStarLayout, keyHashLayout, cancelLayout;
    public ImageView profileImage, holdButton, volumeButton, keypadButton, muteButton, hangupButton, answerButton, dismissButton, callerPhoto, gifPhoto, incomingPhoto, incomingCloseButton;
    public TextView callerNameView, callerNumberView, callTimerView, callerNameText, callerNumberText, callStateText, incomingNameText, incomingNetworkText, incomingCountryText;
    public Handler timerHandler, announceHandler;
    /**
     * connectTimeMillis holds wall-clock milliseconds taken from the call details, and
     * elapsedSeconds is derived from it on each timer tick.
     */
    public long lastTickMillis, connectTimeMillis, elapsedSeconds;


    public PhoneLocatorDatabase countryDb;
    /**
     * phoneNumber is the scheme-specific part of the intent data, so "tel:+15551234" gives
     * "+15551234". padText is scratch space used by the keypad backspace.
     */
    public String phoneNumber, padText, gravityPref;
    public SharedPreferences callInfoPrefs, announcerPrefs;
    public RelativeLayout ringingLayout, answerLayout, incomingLayout;
    public EditText padInput;
    /**
     * onCreate sets isCallAnswered to true, and applyCallVolume uses it to choose between muting
     * the ring and reapplying it. isLowerMode and isIncomingMuted together decide whether a shake
     * or onDestroy restores the ring volume.
     */
    public boolean isCallAnswered, isLowerMode, isIncomingMuted, showIncomingInfo;
    /**
     * currentVolume is the ring-stream level that restoreVolume and hearShake write back.
     * announceDelay and announceRepeat come from preferences, with defaults of 1000 and 2.
     */
    public int currentVolume, announceDelay, announceRepeat;
    public String beforeText, afterText;
    public Runnable announceRunnable;


    public Context appContext;
    public LinearLayout incomingCallLayout;
    public ContactHistoryDatabase callerDb;
    public TextToSpeech textToSpeech;

    /**
     * Holds both call-state subscriptions so that onStop can drop them together.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    public ShakeDetector shakeDetector;


    /**
     * savedVolume is overwritten with the ring level each time applyCallVolume runs, and hearShake
     * copies it back into currentVolume.
     */
    public int announceCount = 1, savedVolume = 1;

    // Shows the elapsed call time and schedules itself again every 100 ms
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            String timerLength = "00:00";

            // getConnectTimeMillis exists only from API 23, so older devices keep
            // connectTimeMillis at its last value, which starts at 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (currentCall != null) {
                    connectTimeMillis = currentCall.getDetails().getConnectTimeMillis();
                }
            }

            // Integer division truncates the result: a connect time of 1,000,000 ms and a current
            // time of 1,125,500 ms give 125 seconds.
            elapsedSeconds = (System.currentTimeMillis() - connectTimeMillis) / 1000;
            lastTickMillis = System.currentTimeMillis();
            long elapsed = elapsedSeconds;

            try {
                // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, formatted as
                // "01:02:05". For 125 seconds the hour is 0, so the shorter form "02:05" is used.
                final int hours = (int) (elapsed / 3600);
                final int minutes = (int) ((elapsed % 3600) / 60);
                final int seconds = (int) (elapsed % 60);

                if (hours > 0) {
                    timerLength = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    timerLength = String.format("%02d:%02d", minutes, seconds);
                }
            } catch (Exception ignored) {
            }

            // An hours field of four or more digits makes the string longer than 9 characters.
            // This happens when connectTimeMillis is still 0 and the elapsed time counts from the
            // epoch, and the display then falls back to 00:00.
            if (timerLength.length() > 9) {
                timerLength = "00:00";
            }


            callTimerView.setText("" + timerLength);
            // Re-posting keeps the loop running every 100 ms until its callbacks are removed from
            // timerHandler.
            timerHandler.postDelayed(timerRunnable, 100);
        }

    };

    /**
     * Writes the activity's currentVolume back to the ring stream with no flags. It is called from
     * the delayed thread in onDestroy, and any failure from the audio service is ignored.
     */
    public static void restoreVolume(CallActivity activity) {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, activity.currentVolume, 0);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void hearShake() {
        // Preference defaults to on. It stops any announcement in progress and, when the ring
        // volume was lowered for it (lower mode, not muted), restores the volume saved before.
        if (announcerPrefs.getBoolean("checkbox_shake_mode", true)) {
            // Copying savedVolume into currentVolume makes the shake restore, and the later one in
            // onDestroy, use the level recorded in applyCallVolume.
            currentVolume = savedVolume;
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
            try {
                // The ring volume is written back only when lower mode lowered it and incoming
                // calls were not muted.
                if (isLowerMode && !isIncomingMuted) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, currentVolume, 0);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks the number up through the contacts phone-filter URI and reads the first matching row
     * into a ContactInfo with its display name, stored number and photo URI. The stored number can
     * be formatted differently from the input.
     */
    public ContactInfo findContact(Context context, String phone) {
        ContactInfo contactInfo;
        try {
            // The number is URI-encoded because characters such as '+' and '#' would otherwise
            // change the path.
            Cursor phones = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                            Uri.encode(phone)), new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // A null cursor, or a column missing from the row, throws here or below and is handled
            // by the catch branch with the same "Unknown" result as no match.
            if (phones.getCount() > 0) {
                phones.moveToFirst();
                String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phonenumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactInfo = new ContactInfo();
                contactInfo.photoUri = uri;
                contactInfo.name = name;
                contactInfo.number = phonenumber;
                Log.d("TAG", "getContactNameCursor: " + name);
            } else {
                contactInfo = new ContactInfo();
                contactInfo.number = phone;
                contactInfo.name = "Unknown";
                contactInfo.photoUri = null;
            }
        } catch (Exception e) {
            Log.d("TAG", "getContactName: Unknowns");
            contactInfo = new ContactInfo();
            contactInfo.number = phone;
            contactInfo.name = "Unknown";
            contactInfo.photoUri = null;
        }
        return contactInfo;
    }

    @Override
    public void onClick(View view) {
        // Each click is dispatched by view id. Only views registered with this listener in
        // onCreate reach this method.
        switch (view.getId()) {

            // Decline stops any announcement, shows the disconnected state text, and then
            // disconnects the tracked call.
            case R.id.iv_Dismissbtn:

                if (textToSpeech != null || textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }

                callStateText.setText(CallStateFormatter.format(Call.STATE_DISCONNECTED));
                CallTracker.activeCall.disconnect();

                break;

            // Answers as an audio-only call, after stopping speech and showing the active state
            // text.
            case R.id.iv_Answerbtn:

                if (textToSpeech != null || textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
                callStateText.setText(CallStateFormatter.format(Call.STATE_ACTIVE));
                CallTracker.activeCall.answer(VideoProfile.STATE_AUDIO_ONLY);

                break;

            // The selected flag tracks the hold state: a selected button means the call is held,
            // so a click unholds it and clears the flag.
            case R.id.iv_Hold:
                if (holdButton.isSelected()) {
                    holdButton.setSelected(false);
                    holdButton.setImageResource(R.drawable.hold_press);
                    CallTracker.activeCall.unhold();
                } else {
                    holdButton.setSelected(true);
                    holdButton.setImageResource(R.drawable.hold_unpress);
                    CallTracker.activeCall.hold();
                }
                break;

            // A selected volume button means the speaker is on. The route change itself runs 400
            // ms later in a runnable posted to a new Handler on the main thread.
            case R.id.iv_Volume:
                AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

                if (volumeButton.isSelected()) {
                    volumeButton.setImageResource(R.drawable.speaker_press);
                    volumeButton.setSelected(false);
                    new Handler().postDelayed(new EarpieceRouteRunnable(this, audioManager), 400);
                } else {
                    volumeButton.setImageResource(R.drawable.speaker_unpress);
                    volumeButton.setSelected(true);
                    new Handler().postDelayed(new SpeakerRouteRunnable(this, audioManager), 400);
                }

                break;

            case R.id.iv_Keypad:
                menusLayout.setVisibility(View.GONE);
                keypadLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Mute:

                // The mute state is read from the service's current audio state rather than from
                // the button, so the icon follows the real state.
                if (CallService.instance.getCallAudioState().isMuted()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CallService.instance.setMuted(false);
                    }
                    muteButton.setImageResource(R.drawable.unmute_press);
                } else {
                    CallService.instance.setMuted(true);
                    muteButton.setImageResource(R.drawable.mute_unpress);
                }
                break;

            // Hang up shows the disconnected text before disconnecting, the same as decline on the
            // ringing screen.
            case R.id.iv_Hangup:
                callStateText.setText(CallStateFormatter.format(Call.STATE_DISCONNECTED));
                CallTracker.activeCall.disconnect();
                break;

            // Digit keys only append to the pad text field.
            case R.id.ll_one:
                padInput.append("1");
                break;

            case R.id.ll_two:
                padInput.append("2");
                break;

            case R.id.ll_three:
                padInput.append("3");
                break;

            case R.id.ll_four:
                padInput.append("4");
                break;

            case R.id.ll_five:
                padInput.append("5");
                break;

            case R.id.ll_six:
                padInput.append("6");
                break;

            case R.id.ll_seven:
                padInput.append("7");
                break;

            case R.id.ll_eight:
                padInput.append("8");
                break;

            case R.id.ll_nine:
                padInput.append("9");
                break;

            case R.id.ll_zero:
                padInput.append("0");
                break;

            // Star and hash rebuild the whole text with the symbol added, which gives the same
            // text as an append.
            case R.id.ll_Star:
                padInput.setText(padInput.getText().toString() + "*");
                break;

            case R.id.ll_Hash:
                padInput.setText(padInput.getText().toString() + "#");
                break;

            case R.id.iv_incoming_Close:
                if (incomingCallLayout.getVisibility() == View.VISIBLE) {
                    incomingCallLayout.setVisibility(View.GONE);
                }
                break;

            // Backspace removes one character, so "12#" becomes "12". The length check skips empty
            // text, so the catch is not reached for that case.
            case R.id.ll_Cancel:
                try {
                    padText = padInput.getText().toString();
                    if (padText.length() > 0) {
                        padInput.setText(padText.substring(0, padText.length() - 1));
                        padText = padInput.getText().toString();
                    }
                } catch (StringIndexOutOfBoundsException ignored) {

                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window flags are added before the content view is inflated, so the screen turns on
        // and shows over the lock screen when a call arrives.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |

                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringing);
        appContext = CallActivity.this;

        // Assumes the launching intent carries a data URI; without one this line throws before any
        // view is bound.
        phoneNumber = getIntent().getData().getSchemeSpecificPart();
        callerDb = new ContactHistoryDatabase(appContext);
        callerDb.getWritableDatabase();


        // A nonzero block id means the number is on the block list. The call is dropped and the
        // task closed, and the rest of onCreate is skipped, so the view fields stay null.
        if (callerDb.findContactBlockIdByNumber(phoneNumber) != 0) {
            CallTracker.activeCall.disconnect();
            finishAffinity();
            finishAndRemoveTask();
        } else {

            answerButton = findViewById(R.id.iv_Answerbtn);
            dismissButton = findViewById(R.id.iv_Dismissbtn);
            callerNameText = findViewById(R.id.tv_callerscreen_name);
            callerNumberText = findViewById(R.id.tv_callerscreen_number);
            callStateText = findViewById(R.id.tv_callerscreen_state);
            callerPhoto = findViewById(R.id.iv_callerscreen_photo);
            gifPhoto = findViewById(R.id.iv_gif_photo);
            ringingLayout = findViewById(R.id.rl_ringing);
            answerLayout = findViewById(R.id.rl_answer);
            RelativeLayout declineLayout = findViewById(R.id.rl_decline);

            // Moves the answer button's Y position to 180 with a bouncing 2-second animation, then
            // sets it to repeat forever, reversing each cycle.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(answerButton, "Y", 180);
            rotate.setDuration(2000);// duration 2 sec
            rotate.setInterpolator(new BounceInterpolator());
            rotate.start();
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            rotate.setRepeatMode(ObjectAnimator.REVERSE);

            activeLayout = findViewById(R.id.li_active);
            profileImage = findViewById(R.id.iv_Profile);
            callerNameView = findViewById(R.id.tv_CallerName);
            callerNumberView = findViewById(R.id.tv_CallerNumber);
            callTimerView = findViewById(R.id.tv_CallTimer);
            holdButton = findViewById(R.id.iv_Hold);
            volumeButton = findViewById(R.id.iv_Volume);
            keypadButton = findViewById(R.id.iv_Keypad);
            muteButton = findViewById(R.id.iv_Mute);
            hangupButton = findViewById(R.id.iv_Hangup);


            menusLayout = findViewById(R.id.ll_menus);
            keypadLayout = findViewById(R.id.ll_Keypad);
            key1Layout = findViewById(R.id.ll_one);
            key2Layout = findViewById(R.id.ll_two);
            key3Layout = findViewById(R.id.ll_three);
            key4Layout = findViewById(R.id.ll_four);
            key5Layout = findViewById(R.id.ll_five);
            key6Layout = findViewById(R.id.ll_six);
            key7Layout = findViewById(R.id.ll_seven);
            key8Layout = findViewById(R.id.ll_eight);
            key9Layout = findViewById(R.id.ll_nine);
            key0Layout = findViewById(R.id.ll_zero);
            keyStarLayout = findViewById(R.id.ll_Star);
            keyHashLayout = findViewById(R.id.ll_Hash);
            cancelLayout = findViewById(R.id.ll_Cancel);
            padInput = findViewById(R.id.et_Pad);

            // The locator database is opened here because getCountryCodes and the network lookup
            // later in onCreate read from it.
            countryDb = new PhoneLocatorDatabase(appContext);
            countryDb.openPhoneLocatorDatabase();
            countryDb.getReadableDatabase();

            incomingLayout = findViewById(R.id.rl_incoming_call);
            incomingCallLayout = findViewById(R.id.ll_incoming_call);
            incomingPhoto = findViewById(R.id.iv_img_profile);
            incomingNameText = findViewById(R.id.tv_call_name);
            incomingNetworkText = findViewById(R.id.tv_call_network);
            incomingCountryText = findViewById(R.id.tv_call_country);
            incomingCloseButton = findViewById(R.id.iv_incoming_Close);


            answerButton.setOnClickListener(this);
            dismissButton.setOnClickListener(this);
            holdButton.setOnClickListener(this);
            volumeButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);
            keypadButton.setOnClickListener(this);
            hangupButton.setOnClickListener(this);

            key1Layout.setOnClickListener(this);
            key2Layout.setOnClickListener(this);
            key3Layout.setOnClickListener(this);
            key4Layout.setOnClickListener(this);
            key5Layout.setOnClickListener(this);
            key6Layout.setOnClickListener(this);
            key7Layout.setOnClickListener(this);
            key8Layout.setOnClickListener(this);
            key9Layout.setOnClickListener(this);
            key0Layout.setOnClickListener(this);
            keyStarLayout.setOnClickListener(this);
            keyHashLayout.setOnClickListener(this);
            cancelLayout.setOnClickListener(this);
            key0Layout.setOnLongClickListener(this);
            cancelLayout.setOnLongClickListener(this);
            incomingCloseButton.setOnClickListener(this);


            // The in-call controls start unselected and disabled, and nothing in this method
            // enables them again.
            holdButton.setSelected(false);
            muteButton.setSelected(false);
            keypadButton.setSelected(false);
            volumeButton.setSelected(false);


            holdButton.setEnabled(false);
            muteButton.setEnabled(false);
            keypadButton.setEnabled(false);
            volumeButton.setEnabled(false);


            Observable<Integer> callStates = CallTracker.stateSubject;
            // Every call-state value, including later ones, goes to this observer.
            subscriptions.add(callStates.subscribe(new CallStateObserver(this)));

            // First call state that passes the filter, delivered on the scheduler's worker
            subscriptions.add(callStates.filter(CallStateFilter.INSTANCE).delay(0L, TimeUnit.SECONDS)
                    .firstElement().subscribe(new CallActivityFinisher(this)));

            // The caller-screen flag is kept in static DialpadSettings fields, together with the
            // image URIs chosen below.
            DialpadSettings.callerScreenEnabled = getSharedPreferences("prefrence_callerscreen", Context.MODE_PRIVATE).getBoolean("is_start_callerscreen", false);

            // The contact is looked up once, and the result fills the ringing view, the
            // active-call view and the caller card.
            ContactInfo caller = findContact(appContext, phoneNumber);

            callerNumberText.setText(caller.number);
            callerNameText.setText(caller.name);

            if (caller.photoUri == null) {
                Glide.with(appContext).load(R.drawable.ic_user).into(callerPhoto);
            } else {
                Glide.with(appContext).load(caller.photoUri).into(callerPhoto);
            }


            // With the custom caller screen on, the animation and the accept and decline images
            // come from preferences, and empty stored values fall back to bundled drawables.
            if (DialpadSettings.callerScreenEnabled) {

                //to get data from sharedPrefrences to set bitmap resources

                SharedPreferences getPrefrence = appContext.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE);
                String gifResources = getPrefrence.getString("GifBitmap_prefrence", "");
                String acceptButton = getPrefrence.getString("AcceptBtn_prefrence", "");
                String declineButton = getPrefrence.getString("DeclineBtn_prefrence", "");

                DialpadSettings.gifUri = Uri.parse(gifResources);
                DialpadSettings.acceptUri = Uri.parse(acceptButton);
                DialpadSettings.declineUri = Uri.parse(declineButton);


                // An empty stored value loads the bundled animation. Otherwise the URI's path is
                // treated as a local file and decoded as a GIF.
                if (DialpadSettings.gifUri.toString().equalsIgnoreCase("")) {
                    Glide.with(this).load(R.drawable.gif_first).into(gifPhoto);
                } else {
                    String gifBitmap = DialpadSettings.gifUri.getPath();
                    final File gifbitmap = new File(gifBitmap);
                    Glide.with(appContext).asGif().load(gifbitmap).into(gifPhoto);
                }

                if (DialpadSettings.acceptUri.toString().equalsIgnoreCase("")) {
                    DialpadSettings.acceptUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.accept_0));
                }

                if (DialpadSettings.declineUri.toString().equalsIgnoreCase("")) {
                    DialpadSettings.declineUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.decline_0));
                }

                if (DialpadSettings.acceptUri != null && DialpadSettings.declineUri != null) {
                    answerButton.setImageURI(DialpadSettings.acceptUri);
                    answerButton.setBackgroundResource(R.color.transparent);
                    dismissButton.setBackgroundResource(R.color.transparent);
                    dismissButton.setImageURI(DialpadSettings.declineUri);
                }

            } else {
                // With the caller screen off, the default accept and decline drawables and the
                // bundled animation are always used.
                DialpadSettings.acceptUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.accept_0));
                DialpadSettings.declineUri = Uri.parse(DialpadSettings.getResourceUri(R.drawable.decline_0));

                if (DialpadSettings.acceptUri != null && DialpadSettings.declineUri != null) {
                    answerButton.setImageURI(DialpadSettings.acceptUri);
                    answerButton.setBackgroundResource(R.color.transparent);
                    dismissButton.setBackgroundResource(R.color.transparent);
                    dismissButton.setImageURI(DialpadSettings.declineUri);
                }

                Glide.with(this).load(R.drawable.gif_first).into(gifPhoto);

            }


            // Setting this to true makes applyCallVolume set the ring stream to 0 when it runs.
            isCallAnswered = true;
            //Text to Speach Controller
            textToSpeech = new TextToSpeech(appContext, CallActivity.this);

            //Get data from Preferences
            announcerPrefs = appContext.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);

            // The announcer settings default to lower mode off, a 1000 delay, 2 repeats, and
            // before and after phrases that wrap the caller name.
            isLowerMode = announcerPrefs.getBoolean("checkbox_lower_mode", false);
            announceDelay = announcerPrefs.getInt("string_delay", 1000);
            announceRepeat = announcerPrefs.getInt("string_repeat", 2);
            beforeText = announcerPrefs.getString("edittext_Before", "Excuse Me");
            afterText = announcerPrefs.getString("edittext_After", "is calling you");

            announceHandler = new Handler();
            // The runnable is only created here; onInit runs it once the engine is ready and the
            // announcer switch is on.
            announceRunnable = new SpeechRunnable(CallActivity.this);

            // Setup the Sensor Manager for the shake to silence feature
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The detector calls hearShake on each shake until onDestroy stops it.
            shakeDetector = new ShakeDetector(this);
            shakeDetector.start(sensorManager);


            if (caller.photoUri == null) {
                Glide.with(appContext).load(R.drawable.ic_user).into(profileImage);
            } else {
                Glide.with(appContext).load(caller.photoUri).into(profileImage);
            }

            callerNameView.setText(caller.name);
            callerNumberView.setText(phoneNumber);


            callInfoPrefs = appContext.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE);

            // The caller card is shown only when this preference is true. Its position defaults to
            // Top, and any value other than Top, Center or Bottom leaves the layout's gravity
            // unchanged.
            showIncomingInfo = callInfoPrefs.getBoolean("CallInfoIncomingPrefrence", false);
            gravityPref = callInfoPrefs.getString("CallInfoGravityPrefrence", "Top");

            if (showIncomingInfo) {
                incomingLayout.setVisibility(View.VISIBLE);

                if (gravityPref.equalsIgnoreCase("Top")) {
                    incomingCallLayout.setGravity(Gravity.TOP);
                } else if (gravityPref.equalsIgnoreCase("Center")) {
                    incomingCallLayout.setGravity(Gravity.CENTER);
                } else if (gravityPref.equalsIgnoreCase("Bottom")) {
                    incomingCallLayout.setGravity(Gravity.BOTTOM);
                }

                if (caller.photoUri == null) {
                    Glide.with(appContext).load(R.drawable.ic_user).into(incomingPhoto);
                } else {
                    Glide.with(appContext).load(caller.photoUri).into(incomingPhoto);
                }

                incomingNameText.setText("Name : " + caller.name);

                // Find the country whose dialling code the number carries and look up its network
                ArrayList<CountryCode> countryList = countryDb.getCountryCodes();
                for (int i = 0; i < countryList.size(); i++) {
                    String dialPrefix = "+" + String.valueOf(countryList.get(i).isdCode);
                    // contains matches the prefix anywhere in the number, and the first country in
                    // list order wins. For example, "+91 98765 43210" matches an entry with
                    // isdCode 91.
                    if (phoneNumber.trim().contains(dialPrefix)) {
                        // replace removes every occurrence of the prefix and trims the rest, so
                        // "+91 98765 43210" leaves "98765 43210".
                        String phoneNumberWithoutCountryCode = phoneNumber.replace(dialPrefix, "").trim();
                        ArrayList<NetworkInfo2> networks;

                        // Indian numbers are matched on a 4-character prefix and all others on 3.
                        // The country text is set even when no network is found.
                        if (countryList.get(i).countryName.equalsIgnoreCase("India")) {
                            incomingCountryText.setText("Country : " + countryList.get(i).countryName);
                            // A remainder too short or not starting with digits finds no network.
                            networks = countryDb.getNumbersByPhoneAndCountry(PhoneLocatorDatabase.prefixOf(phoneNumberWithoutCountryCode, 4), countryList.get(i).countryName);
                        } else {
                            incomingCountryText.setText("Country : " + countryList.get(i).countryName);
                            networks = countryDb.getNumbersByPhoneAndCountry(PhoneLocatorDatabase.prefixOf(phoneNumberWithoutCountryCode, 3), countryList.get(i).countryName);
                        }

                        // Only the first matching operator is shown; with no match the network
                        // text keeps its layout value.
                        if (!networks.isEmpty()) {
                            incomingNetworkText.setText("Network : " + networks.get(0).operatorName);
                        }
                        // Returning ends onCreate at the first matching country, which also stops
                        // the loop.
                        return;
                    }
                }

            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop means that leaving the screen always closes this activity.
        finish();

        // Dispose all current subscriptions while keeping the container usable
        subscriptions.clear();
    }

    /**
     * Records the current ring level in both currentVolume and savedVolume, then sets the ring to
     * 0 when isCallAnswered is true, or otherwise writes the same level back.
     */
    public final void applyCallVolume() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // The music level is read only to be printed.
        int MusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        savedVolume = currentVolume;


        System.out.println("Music Volume:" + MusicVolume);

        if (isCallAnswered) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);

        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, currentVolume, -100);

        }
    }


    /**
     * Back only closes the keypad and returns to the menu. super is not called, so back never
     * leaves this screen.
     */
    @Override
    public void onBackPressed() {
        if (keypadLayout.getVisibility() == View.VISIBLE) {
            keypadLayout.setVisibility(View.GONE);
            menusLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

        // Speech is stopped and the engine released first, so no announcement outlives the
        // activity.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
        }

        // announceHandler is null when onCreate returned early for a blocked number, and then no
        // volume restore is scheduled.
        if (announceHandler != null) {
            announceHandler.removeCallbacks(announceRunnable);

            // The restore waits 3 seconds on a background thread, still holding the activity, and
            // runs only in lower mode with incoming calls not muted.
            Thread restoreTime = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);

                        if (isLowerMode && !isIncomingMuted) {
                            restoreVolume(CallActivity.this);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            restoreTime.start();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                // The language preference is used as a locale tag and defaults to the app's
                // English string resource.
                Locale locale = new Locale(announcerPrefs.getString("string_language", getResources().getString(R.string.english)));
                int responseLocale = textToSpeech.isLanguageAvailable(locale);
                // Any answer other than LANG_AVAILABLE, including a country- or variant-level
                // match, opens the system screen for installing voice data for that language.
                if (responseLocale != TextToSpeech.LANG_AVAILABLE) {
                    Intent checkIntent = new Intent();
                    checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    ArrayList<String> languages = new ArrayList<String>();
                    languages.add(announcerPrefs.getString("string_language", getResources().getString(R.string.english)));
                    checkIntent.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_CHECK_VOICE_DATA_FOR, languages);
                    startActivity(checkIntent);

                }

                int result = textToSpeech.setLanguage(locale);

                // The announcement starts only when the language was accepted and the announcer
                // switch is on. It runs directly on the thread that delivered onInit.
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {

                    if (announcerPrefs.getBoolean("switch_callAnnouncer", false)) {
                        announceRunnable.run();
                    }
                }

            } catch (Exception ex) {

            }
        } else if (status == TextToSpeech.ERROR) {
            Log.e("Engine", "Unable to initialize Text-To-Speech engine");
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on Cancel clears the pad, and a long press on zero adds "+".
        switch (v.getId()) {
            case R.id.ll_Cancel:
                padInput.setText("");
                break;

            case R.id.ll_zero:
                padInput.append("+");
                break;
        }

        // Returning false leaves the long press unconsumed, so Android also performs the click on
        // release. A long press on zero therefore adds "+" and then "0".
        return false;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onUtteranceCompleted(String uttId) {

        // The engine is stopped after each completed utterance.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

    }
}
