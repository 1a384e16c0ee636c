/*
 * Robolectric tests of the incoming-call announcer. phoneState sends a phone-state broadcast and
 * returns the service intent it caused. announce builds ForeGroundServiceCallAnnouncer from that
 * intent, starts it and reports its TTS engine ready. The tests then check the spoken text, the
 * repeat count, the shake and idle stops, the ringer rules and the missing-voice path. setUp
 * stores announcer prefs that every test starts from: switch on, the before and after texts, and
 * zero delay.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.app.live.mobile.location.Service.ForeGroundServiceCallAnnouncer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerRingingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        FakeContacts.install();
        // Only US English is marked available, so a test that picks "fr" finds no voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered with the sensor service so the shake test can feed
        // events to the service's listener.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        prefs = app.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);
        // These texts make up the sentence asserted in the first test. A delay of 0 stops the
        // repeat wait from slowing the test.
        prefs.edit().putBoolean("switch_callAnnouncer", true).putString("edittext_Before", "Hello")
                .putString("edittext_After", "is on the line").putInt("string_delay", 0).commit();
    }

    /** Broadcasts a phone state from the contact on API 27, the last level where the receiver acts. */
    private Intent phoneState(String state) {
        // The real level is kept so the finally block can restore it even if the broadcast throws.
        // Later code and tests then see the original value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, FakeContacts.NUMBER));
            Screens.idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // This is null when the receiver started no service. Several tests assert exactly that.
        return shadowOf(app).getNextStartedService();
    }

    private ForeGroundServiceCallAnnouncer announce(Intent started) {
        // Fails early if the receiver started some component other than the announcer.
        assertEquals(ForeGroundServiceCallAnnouncer.class.getName(), started.getComponent().getClassName());
        ForeGroundServiceCallAnnouncer service = Robolectric.buildService(ForeGroundServiceCallAnnouncer.class, started)
                .create().startCommand(0, 1).get();
        // The shadow engine never calls its init listener by itself, so the test reports SUCCESS
        // by hand before checking what was spoken.
        shadowOf(service.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return service;
    }

    /**
     * Polls up to 500 times, 10 ms each, for about 5 s in all. The main looper is run between
     * polls, and null is returned if no stop is recorded.
     */
    private Intent awaitStop() throws InterruptedException {
        Intent stopped = null;
        for (int i = 0; i < 500 && stopped == null; i++) {
            Thread.sleep(10);
            Screens.idle();
            stopped = shadowOf(app).getNextStoppedService();
        }
        return stopped;
    }

    @Test
    public void ringingAnnouncesTheContactWithTheStoredTextsRepeatsAndStops() throws Exception {
        ForeGroundServiceCallAnnouncer service = announce(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        ShadowTextToSpeech tts = shadowOf(service.textToSpeech);
        // Expected text: before text, a space, the contact's name, a space, the after text.
        assertEquals("Hello " + FakeContacts.NAME + " is on the line", tts.getLastSpokenText());
        // A second ringing broadcast starts no further service.
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING));

        Intent stopped = awaitStop();
        // string_repeat is unset here, and the announcement is spoken twice in all before the
        // stop.
        assertEquals(2, tts.getSpokenTextList().size());
        assertEquals(ForeGroundServiceCallAnnouncer.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void shakeOrIdleStopsTheAnnouncement() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The ring volume is set to 5 so the test can check that the shake leaves it there.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ForeGroundServiceCallAnnouncer service = announce(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        // Tapping the service's notification opens the app
        assertNotNull(shadowOf(service).getLastForegroundNotification().contentIntent);
        // Seven events, i = 0 to 6, with nanosecond timestamps 60 ms apart and a strong x-axis
        // reading. Together they count as a shake, and the service stops itself.
        for (int i = 0; i <= 6; i++) {
            shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{20, 0, 0}).setTimestamp(i * 60_000_000L).build());
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Lower mode is off, so the shake leaves the ring volume as it was
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));

        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ForeGroundServiceCallAnnouncer.class);
        // The running-service list is faked so the idle handling finds the announcer running and
        // stops it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(running.service, shadowOf(app).getNextStoppedService().getComponent());
        // The idle broadcast also stores boolean_saveOrNot as false.
        assertFalse(prefs.getBoolean("boolean_saveOrNot", true));
    }

    @Test
    public void ringerModeSwitchAndLowerModeRules() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        prefs.edit().putBoolean("checkbox_silent_mode", false).commit();
        // In silent mode with checkbox_silent_mode off, no service starts. The next step allows
        // silent mode but turns the main switch off, and again nothing starts.
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        prefs.edit().putBoolean("checkbox_silent_mode", true).putBoolean("switch_callAnnouncer", false).commit();
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING));

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        prefs.edit().putBoolean("switch_callAnnouncer", true).putBoolean("checkbox_lower_mode", true).commit();
        announce(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        // With lower mode on, announcing drops the ring volume from 5 to 0.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void aMissingVoiceOpensItsInstallerInsteadOfSpeaking() {
        // "fr" was never marked available in setUp. The service therefore opens the voice-data
        // installer for "fr" and speaks nothing.
        prefs.edit().putString("string_language", "fr").commit();
        ForeGroundServiceCallAnnouncer service = announce(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", installer.getAction());
        assertEquals(Collections.singletonList("fr"), installer.getStringArrayListExtra("checkVoiceDataFor"));
        assertNull(shadowOf(service.textToSpeech).getLastSpokenText());
    }
}
