/*
 * Speaks the incoming caller's name aloud through text-to-speech and then stops. onCreate reads
 * settings from CallAnnouncerPrefrence, saves the ring volume, goes foreground on Android 8 and
 * later, builds speakRunnable and starts a shake detector. When the engine finishes starting,
 * onInit sets the language and, if switch_callAnnouncer is on, runs speakRunnable once, which
 * speaks beforeText, the caller's name or an unknown-caller phrase, and afterText. stopSelf is
 * called from onUtteranceCompleted, from a shake when shake mode is on, and from a start intent
 * carrying the Orio extra. onDestroy restores the ring volume three seconds later if it was
 * lowered.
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
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.receiver.CallerAnnouncementReceiver;
import com.app.live.mobile.location.ui.Activity.MainActivity;

import androidx.core.app.NotificationCompat;

import com.squareup.seismic.ShakeDetector;

import app.dialer.overlay.AnnouncerUtteranceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ForeGroundServiceCallAnnouncer extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, ShakeDetector.Listener {

    public static final int DEFAULT_ID = 0;
    /**
     * Read from checkbox_lower_mode. Together with soundOn being false, it allows the ring to be
     * silenced during speech and restored afterwards.
     */
    public boolean lowerMode;
    /**
     * Set to true in onCreate and never changed in this class, so adjustVolume takes the branch
     * that sets the ring to 0.
     */
    public boolean muteMode;
    /**
     * Re-read from sound_OrNot each time speakRunnable runs. onDestroy uses the last value read to
     * decide whether to restore the volume.
     */
    public boolean soundOn;
    public Context context;
    public SharedPreferences preferences;
    public Handler handler;
    public TextToSpeech textToSpeech;
    public Runnable speakRunnable;
    public int mode = 1;
    public int delay;
    public int repeatCount;
    public String logTag = "ForeGroundServiceCallAnnouncer";
    /**
     * The ring level to put back. It is first read in onCreate and then overwritten by
     * adjustVolume just before the ring is silenced.
     */
    public int savedVolume;
    public String beforeText;
    public String afterText;

    /**
     * Puts the ring volume back to savedVolume, the level read in onCreate unless adjustVolume
     * saved a later one. Failures are ignored.
     */
    public static void restoreVolume(ForeGroundServiceCallAnnouncer service) {
        try {
            AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, service.savedVolume, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void hearShake() {
        // Shake mode defaults to true. The ring volume is restored right away, and onDestroy may
        // restore the same saved value again three seconds later.
        if (preferences.getBoolean("checkbox_shake_mode", true)) {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, savedVolume, 0);
            } catch (Exception e) {
            }
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        context = this;
        muteMode = true;
        // onInit reads preferences and speakRunnable, which are assigned further down in this
        // method. This order therefore depends on the engine's init callback arriving after
        // onCreate returns.
        textToSpeech = new TextToSpeech(context, this);

        preferences = context.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);
        lowerMode = preferences.getBoolean("checkbox_lower_mode", false);
        // Captures the ring level at service start, so a restore is correct even when adjustVolume
        // never runs.
        savedVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_RING);
        delay = preferences.getInt("string_delay", 1000);
        repeatCount = preferences.getInt("string_repeat", 2);
        beforeText = preferences.getString("edittext_Before", "Excuse Me");
        afterText = preferences.getString("edittext_After", "is calling you");

        // Builds the same channel id and notification id 3 as CallService, with the category given
        // as the string "event".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent resultIntent = new Intent(this, MainActivity.class);
                Context context = getApplicationContext();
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
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setShowWhen(true);
                notificationBuilder.setSound(null);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText("Call service is running...");
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setCategory("event");
                notification = notificationBuilder.build();
                int NOTIFICATION_ID_DEFAULT_ANNOUNCE_NEW_CALL = 3;
                startForeground(NOTIFICATION_ID_DEFAULT_ANNOUNCE_NEW_CALL, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The Handler is created on the main thread. onDestroy removes speakRunnable from it, but
        // in this class the runnable is only run directly, from onInit.
        handler = new Handler();
        speakRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The number comes from a static on CallerAnnouncementReceiver, so it must be
                    // set before the engine finishes starting.
                    String contactName = lookupContactName(context, CallerAnnouncementReceiver.incomingNumber);
                    HashMap<String, String> params = new HashMap<>();
                    // The utteranceId key tags this utterance, so progress callbacks can match it.
                    params.put("utteranceId", "utteranceID");
                    soundOn = preferences.getBoolean("sound_OrNot", false);
                    // There are three outcomes. "Unknown" (no matching contact) speaks the
                    // unknownPerson string, "Unknowns" (the lookup threw) speaks that literal
                    // word, and any other result speaks the name. The match ignores case, so a
                    // contact saved as "unknown" takes the first branch. For example, with the
                    // default texts and a contact name N, the line spoken is "Excuse Me N is
                    // calling you".
                    if (contactName.equalsIgnoreCase("Unknown")) {
                        String unknownPerson = getResources().getString(R.string.unknownPerson) + " ";
                        if (lowerMode && !soundOn)
                            adjustVolume();
                        textToSpeech.setSpeechRate(preferences.getFloat("string_speechrate", 1.0f));
                        textToSpeech.setPitch(preferences.getFloat("string_speechpitch", 1.0f));
                        // QUEUE_FLUSH drops anything already queued, so only this line is spoken.
                        textToSpeech.speak(beforeText + " " + unknownPerson + " " + afterText, TextToSpeech.QUEUE_FLUSH, params);
                    } else if (contactName.equalsIgnoreCase("Unknowns")) {
                        if (lowerMode && !soundOn)
                            adjustVolume();
                        textToSpeech.setSpeechRate(preferences.getFloat("string_speechrate", 1.0f));
                        textToSpeech.setPitch(preferences.getFloat("string_speechpitch", 1.0f));
                        textToSpeech.speak(beforeText + " " + contactName + " " + afterText, TextToSpeech.QUEUE_FLUSH, params);
                    } else {
                        if (lowerMode && !soundOn)
                            adjustVolume();
                        textToSpeech.setSpeechRate(preferences.getFloat("string_speechrate", 1.0f));
                        textToSpeech.setPitch(preferences.getFloat("string_speechpitch", 1.0f));
                        textToSpeech.speak(beforeText + " " + contactName + " " + afterText, TextToSpeech.QUEUE_FLUSH, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress listener is attached after speak is called, on every run, whether
                // or not the speak succeeded.
                textToSpeech.setOnUtteranceProgressListener(new AnnouncerUtteranceListener(ForeGroundServiceCallAnnouncer.this));
            }
        };
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        new ShakeDetector(this).start(sensorManager);

    }

    /**
     * Matches the number against contacts through the PhoneLookup filter URI and uses the first
     * row when several contacts match. No rows gives "Unknown". Any exception, such as a null
     * cursor or a SecurityException from a missing permission, gives "Unknowns".
     */
    public String lookupContactName(Context context, String number) {
        String name;
        String column = ContactsContract.PhoneLookup.DISPLAY_NAME;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                return "Unknown";
            }
            cursor.moveToFirst();
            name = cursor.getString(cursor.getColumnIndex(column));
            cursor.close();
            Log.d(logTag, "getContactNameCursor: " + name);
        } catch (Exception e) {
            Log.d(logTag, "getContactName: Unknowns");
            return "Unknowns";
        }
        return name;
    }

    /**
     * Saves the current ring level into savedVolume before changing it, so the restore brings back
     * the level from just before the speech. The music volume is only printed.
     */
    public final void adjustVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        System.out.println("Music Volume:" + musicVolume);
        if (muteMode) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedVolume, -100);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        handler.removeCallbacks(speakRunnable);

        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    if (lowerMode && !soundOn)
                        restoreVolume(ForeGroundServiceCallAnnouncer.this);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        super.onDestroy();
    }

    /**
     * The language comes from string_language, with R.string.english as the default. Any
     * availability result other than LANG_AVAILABLE, including LANG_COUNTRY_AVAILABLE, opens the
     * engine's data installer, and setLanguage is still attempted afterwards. Speech runs only
     * when that result is neither missing nor unsupported and switch_callAnnouncer is on. Any
     * exception skips the speech without a log.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                Locale locale = new Locale(preferences.getString("string_language", getResources().getString(R.string.english)));
                if (textToSpeech.isLanguageAvailable(locale) != TextToSpeech.LANG_AVAILABLE) {
                    Intent intent = new Intent();
                    intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ArrayList<String> languages = new ArrayList<>();
                    languages.add(preferences.getString("string_language", getResources().getString(R.string.english)));
                    intent.putStringArrayListExtra("checkVoiceDataFor", languages);
                    startActivity(intent);
                }
                int language = textToSpeech.setLanguage(locale);
                if (language != TextToSpeech.LANG_MISSING_DATA && language != TextToSpeech.LANG_NOT_SUPPORTED && preferences.getBoolean("switch_callAnnouncer", false)) {
                    this.speakRunnable.run();
                }
            } catch (Exception ignored) {
            }
        } else if (status == TextToSpeech.ERROR) {
            Log.e("Engine", "Unable to initialize Text-To-Speech engine");
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check is needed because returning START_STICKY lets the system restart the
        // service with a null intent.
        if (intent != null && intent.getBooleanExtra("Orio", false)) {
            // The Orio extra only stops the service. START_STICKY is still returned.
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onUtteranceCompleted(String s) {
        stopSelf();
    }

}
