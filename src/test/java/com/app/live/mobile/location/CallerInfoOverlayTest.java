/*
 * Feeds phone-state broadcasts straight into CallerInfoReceiver and CallerInfoDisconnectReceiver,
 * then builds the foreground service each one started and inspects the overlay views it drew.
 * setUp installs FakeContacts and forces SDK_INT to 27. tearDown puts back the value captured when
 * the test object was created, so later tests see the real level. Boolean keys in the
 * CallInfoPrefrence file switch each card on. ringingCard does this for the incoming card and
 * returns the started ForeGroundServiceCallInfo once create and startCommand have run.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfo;
import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;
import com.app.live.mobile.location.receiver.CallerInfoDisconnectReceiver;
import com.app.live.mobile.location.receiver.CallerInfoReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.garvivex.ContactHistoryDatabase;

/**
 * The caller-info cards drawn over other apps from the phone-state broadcasts. The receivers act
 * on Android 8.1 and older only (newer ones show the same in the call screen), so the platform
 * level is set to 27 while a test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerInfoOverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is constructed, before setUp changes SDK_INT, so that tearDown can
     * restore it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() {
        FakeContacts.install();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static Intent phoneState(String state) {
        // Defaults the incoming number to FakeContacts.NUMBER.
        return phoneState(state, FakeContacts.NUMBER);
    }

    private static Intent phoneState(String state, String number) {
        // Builds the broadcast the system sends on a phone-state change, carrying the state and
        // incoming-number extras.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    private ForeGroundServiceCallInfo ringingCard(String number) {
        setting("CallInfoIncomingPrefrence");
        new CallerInfoReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, number));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForeGroundServiceCallInfo.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes the receiver's intent to onStartCommand with flags 0 and start
        // id 1, after create has run.
        return Robolectric.buildService(ForeGroundServiceCallInfo.class, started).create().startCommand(0, 1).get();
    }

    private void setting(String key) {
        app.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }

    @Test
    public void aRingingCallShowsTheCallersNameCountryAndOperator() {
        ForeGroundServiceCallInfo card = ringingCard(FakeContacts.NUMBER);
        // The window manager's shadow must hold exactly one view, the card's root layout.
        assertEquals(List.of(card.rootLayout), ((ShadowWindowManagerImpl) Shadow.extract(card.windowManager)).getViews());
        assertEquals("User Name: " + FakeContacts.NAME, card.nameText.getText().toString());
        assertEquals("Location: India", card.countryText.getText().toString());
        assertEquals("Operator Name: Airtel", card.networkText.getText().toString());
    }

    @Test
    public void aRingingIndianNumberWithAnUnknownPrefixShowsUnknownTexts() {
        ForeGroundServiceCallInfo card = ringingCard("+919412345678");
        // For this number, all three fields fall back to the Unkown text.
        assertEquals("User Name: Unkown", card.nameText.getText().toString());
        assertEquals("Location: Unkown", card.countryText.getText().toString());
        assertEquals("Operator Name: Unkown", card.networkText.getText().toString());
    }

    @Test
    public void anEndedCallShowsTheAfterCallCardWithCallBackMessageAndBlock() {
        setting("CallInfoOutgoingPrefrence");
        CallerInfoDisconnectReceiver receiver = new CallerInfoDisconnectReceiver();
        // An OFFHOOK broadcast followed by IDLE is the sequence that starts the after-call service
        // here. Only after both is a started service expected.
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForeGroundServiceCallInfoDisconnect.class.getName(), started.getComponent().getClassName());

        ForeGroundServiceCallInfoDisconnect card = Robolectric.buildService(ForeGroundServiceCallInfoDisconnect.class, started)
                .create().startCommand(0, 1).get();
        assertEquals(FakeContacts.NUMBER, card.numberText.getText().toString());
        assertEquals(FakeContacts.NAME, card.nameText.getText().toString());
        // The call lasts well under a minute of test time, so the duration reads 00 minutes
        // followed by any seconds.
        assertTrue(card.durationText.getText().toString().matches("00:\\d\\d"));

        card.disconnectButton.performClick();
        Intent callBack = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, callBack.getAction());
        assertEquals("tel:" + FakeContacts.NUMBER, callBack.getDataString());
        // A fresh service is built from the same intent before the message and block buttons are
        // tried.
        card = Robolectric.buildService(ForeGroundServiceCallInfoDisconnect.class, started).create().startCommand(0, 1).get();
        card.messageButton.performClick();
        assertEquals("sms:" + FakeContacts.NUMBER, shadowOf(app).getNextStartedActivity().getDataString());
        card.blockButton.performClick();
        assertNotEquals(0, new ContactHistoryDatabase(app).findContactBlockIdByNumber(FakeContacts.NUMBER));
        // Blocking stops the service itself, which the shadow records.
        assertTrue(shadowOf(card).isStoppedBySelf());

        // Restarted by the system after the process was killed, with no intent: no card
        card = Robolectric.buildService(ForeGroundServiceCallInfoDisconnect.class).create().get();
        // onStartCommand is called by hand with a null intent. rootLayout staying null shows that
        // no card is drawn without an intent.
        card.onStartCommand(null, 0, 1);
        assertNull(card.rootLayout);
    }
}
