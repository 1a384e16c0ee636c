/*
 * Runs an incoming call through CallService and CallActivity under Robolectric, using a Telecom
 * Call built by reflection. The call's InCallAdapter is a dynamic proxy that records the name of
 * each requested method into telecom. setUp installs FakeContacts, creates the service, builds the
 * ringing call and sets its details to FakeContacts.NUMBER. ring then hands the call to the
 * service and builds the activity from the intent the service started. Tests push state changes
 * through the ShadowCall, click buttons, and compare the recorded Telecom requests, the audio
 * state, the texts, the preference-driven panels and the follow-up intents.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.app.live.mobile.location.Service.CallService;
import com.app.live.mobile.location.ui.Activity.CallActivity;
import com.app.live.mobile.location.ui.Activity.CallInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.garvivex.ContactHistoryDatabase;

/** An incoming call from Telecom through CallService to the ringing and in-call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    /** What the app asked Telecom to do with the call. */
    private final List<String> telecom = new ArrayList<>();
    private CallService service;
    private Call call;

    @Before
    public void setUp() {
        FakeContacts.install();
        service = Robolectric.buildService(CallService.class).create().get();
        // Every adapter method returns null and only its name is kept, so assertions compare
        // ordered name lists such as answerCall, holdCall, unholdCall, disconnectCall.
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecom.add(method.getName());
                    return null;
                });
        // The Call is built through ReflectionHelpers.callConstructor with a null Phone, the id
        // call1, the recording adapter and the ringing state.
        call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call1"), ClassParameter.from(InCallAdapter.class, new InCallAdapter(adapter)),
                ClassParameter.from(int.class, Call.STATE_RINGING), ClassParameter.from(String.class, "test"),
                ClassParameter.from(int.class, 33));
        from(FakeContacts.NUMBER);
    }

    private void from(String number) {
        ShadowCall shadowCall = Shadow.extract(call);
        // The connect time is set 180_000 ms (three minutes) before now. That is why the call
        // timer later reads 03:ss and the summary duration comes to 3 whole minutes.
        shadowCall.setDetails(new Call.Details(Call.STATE_RINGING, "call1", Uri.fromParts("tel", number, null),
                1, null, 1, null, 0, 0, null, System.currentTimeMillis() - 180_000, null, 0, null, null, null, 0, null, 0, 0, null));
    }

    private CallActivity ring() {
        // onCallAdded is called directly on the service. The first activity it starts must be
        // CallActivity, and that activity is built from the same intent, so it starts exactly as
        // the service asked.
        service.onCallAdded(call);
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    private void state(int state) {
        ((ShadowCall) Shadow.extract(call)).triggerStateChanged(state);
        Screens.idle();
    }

    private static String text(CallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallShowsTheContactAndIsAnsweredHeldMutedAndPutOnSpeaker() {
        CallActivity activity = ring();
        assertEquals(FakeContacts.NAME, text(activity, R.id.tv_callerscreen_name));
        assertEquals(FakeContacts.NUMBER, text(activity, R.id.tv_callerscreen_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_answer).getVisibility());

        Screens.click(activity, R.id.iv_Answerbtn);
        // The answer click only asks Telecom to answer. The test itself pushes the ACTIVE state
        // that turns the screen to its in-call panel.
        state(Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_active).getVisibility());
        assertEquals(FakeContacts.NAME, text(activity, R.id.tv_CallerName));
        // Two Hold clicks toggle hold on and then off, recorded as holdCall followed by
        // unholdCall.
        Screens.click(activity, R.id.iv_Hold);
        Screens.click(activity, R.id.iv_Hold);
        Screens.click(activity, R.id.iv_Mute);
        Screens.click(activity, R.id.iv_Volume);
        // Advancing 400 ms lets the timer update. With the connect time three minutes back, it
        // shows 03 followed by any two seconds digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(text(activity, R.id.tv_CallTimer).matches("03:\\d\\d"));
        Screens.click(activity, R.id.iv_Hangup);

        // Mute and speaker add nothing to the recorded adapter calls, so they are checked on the
        // service's CallAudioState instead.
        assertEquals(List.of("answerCall", "holdCall", "unholdCall", "disconnectCall"), telecom);
        assertTrue(service.getCallAudioState().isMuted());
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());
    }

    @Test
    public void decliningARingingCallDisconnectsIt() {
        Screens.click(ring(), R.id.iv_Dismissbtn);
        assertEquals(List.of("disconnectCall"), telecom);
    }

    @Test
    public void aBlockedNumberIsDisconnectedWithoutAScreen() {
        // A block entry for the number is stored before the call rings. The screen is already
        // finishing once built, and disconnectCall is the only request recorded.
        new ContactHistoryDatabase(RuntimeEnvironment.getApplication()).insertContactBlock(null, "x", FakeContacts.NUMBER);
        assertTrue(ring().isFinishing());
        assertEquals(List.of("disconnectCall"), telecom);
    }

    @Test
    public void theIncomingInfoPanelShowsTheCallersCountryAndNetworkWhereTheSettingsPlaceIt() {
        // The incoming panel is switched on and placed at the bottom through the same preference
        // file and keys that the caller-info settings screen writes.
        RuntimeEnvironment.getApplication().getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("CallInfoIncomingPrefrence", true).putString("CallInfoGravityPrefrence", "Bottom").commit();
        CallActivity activity = ring();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_incoming_call).getVisibility());
        // Only the vertical bits of the layout's gravity are compared, by masking with
        // VERTICAL_GRAVITY_MASK.
        assertEquals(Gravity.BOTTOM, ((LinearLayout) activity.findViewById(R.id.ll_incoming_call)).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals("Name : " + FakeContacts.NAME, text(activity, R.id.tv_call_name));
        assertEquals("Country : India", text(activity, R.id.tv_call_country));
        assertEquals("Network : Airtel", text(activity, R.id.tv_call_network));
    }

    @Test
    public void theIncomingInfoPanelLeavesTheNetworkAsItIsForAPrefixNotInTheDatabase() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("CallInfoIncomingPrefrence", true).commit();
        // The +91 dialling code still yields the country, but this prefix finds no network, so the
        // network field stays empty.
        from("+919999912345");
        CallActivity activity = ring();
        assertEquals("Country : India", text(activity, R.id.tv_call_country));
        assertEquals("", text(activity, R.id.tv_call_network));

        // Too short a number after the dialling code finds no network either
        from("+91981");
        activity = ring();
        assertEquals("Country : India", text(activity, R.id.tv_call_country));
        assertEquals("", text(activity, R.id.tv_call_network));
    }

    @Test
    public void theCallerIsAnnouncedWhenTheAnnouncerIsOn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("switch_callAnnouncer", true).putString("edittext_After", "is ringing").commit();
        // US English is registered as available on the TextToSpeech shadow before the activity
        // creates its engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        CallActivity activity = ring();
        ShadowTextToSpeech tts = shadowOf(activity.textToSpeech);
        // The test calls onInit with SUCCESS itself. The spoken text then joins the prefix Excuse
        // Me, the contact name and the stored suffix.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Excuse Me " + FakeContacts.NAME + " is ringing", tts.getLastSpokenText());
    }

    @Test
    public void aShakeLeavesTheRingVolumeAloneWithoutLowerModeAndStopsListeningWithTheScreen() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // An accelerometer is added so a shake listener can be registered. The next assertion
        // checks that the activity registered it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // A ring volume of 5 is the baseline that hearShake must leave unchanged when no lower
        // mode is stored.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        service.onCallAdded(call);
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class,
                shadowOf(service).getNextStartedActivity()).setup();
        CallActivity activity = controller.get();
        assertTrue(shadowOf(sensors).hasListener(activity.shakeDetector));

        activity.hearShake();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(shadowOf(activity.textToSpeech).isStopped());
        // Tearing the activity down through the controller must unregister the shake listener from
        // the sensor manager.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sensors).hasListener(activity.shakeDetector));
    }

    @Test
    public void theEndedCallClosesTheScreenAndOpensTheSummaryWhenAfterCallInfoIsOn() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("CallInfoOutgoingPrefrence", true).commit();
        CallActivity activity = ring();
        state(Call.STATE_ACTIVE);
        // 200 ms of looper time passes between answering and hanging up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        state(Call.STATE_DISCONNECTED);

        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallInfoActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(FakeContacts.NUMBER, summary.getStringExtra("number"));
        assertEquals(call.getDetails().getConnectTimeMillis(), summary.getLongExtra("start", 0));
        // The end extra minus the start extra, divided as longs into whole minutes, gives 3. The
        // start is the connect time set 180_000 ms back, and the few milliseconds since are
        // dropped by the division.
        assertEquals(3, (summary.getLongExtra("end", 0) - summary.getLongExtra("start", 0)) / 60_000);
        // The activity may finish only later, so the loop sleeps in 20 ms steps and idles the
        // looper, for up to 100 rounds (about two seconds), before the final check.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertTrue(activity.isFinishing());
    }
}
