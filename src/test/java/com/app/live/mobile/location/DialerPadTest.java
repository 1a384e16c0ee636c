/*
 * Exercises DialerPadActivity's key pad, contact search, add-contact flow and SIM choice, each
 * against a fake contacts provider filled with two contacts. Setup grants every permission, makes
 * AsyncTask work run inline on the calling thread and registers RowsProvider under the contacts
 * authority. It then inserts Mike and Tom, builds the screen and opens the pad with its floating
 * button, so every test starts with both contacts listed. The tests press views by id and read the
 * typed number, the adapter's items, started intents, toasts and the shadow TelecomManager's
 * recorded outgoing call.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;

import com.app.live.mobile.location.ui.Activity.DialerPadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialerPadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DialerPadActivity dialer;

    @Before
    public void openDialerWithTwoContacts() {
        Screens.grantAll();
        // Running AsyncTask bodies inline lets contact loading finish before setup returns,
        // without waiting on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
        addContact("Mike", "555 0101");
        addContact("Tom", "555 0202");
        dialer = Robolectric.buildActivity(DialerPadActivity.class).setup().get();
        Screens.idle();
        Screens.click(dialer, R.id.iv_floating);
    }

    /**
     * A row is stored with the display_name and data1 columns, which are the contacts contract's
     * name and phone-number columns.
     */
    private void addContact(String name, String number) {
        ContentValues row = new ContentValues();
        row.put("display_name", name);
        row.put("data1", number);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
    }

    private void press(int... ids) {
        for (int id : ids) {
            Screens.click(dialer, id);
        }
    }

    private String typed() {
        return dialer.numberInput.getText().toString();
    }

    @Test
    public void typedNumberIsCalledFromTheChosenSim() {
        // The two handles share a component and differ only by id, so the assertion below can tell
        // which SIM placed the call.
        PhoneAccountHandle sim1 = new PhoneAccountHandle(new ComponentName(app, "Sim"), "1");
        PhoneAccountHandle sim2 = new PhoneAccountHandle(new ComponentName(app, "Sim"), "2");
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        for (PhoneAccountHandle sim : Arrays.asList(sim1, sim2)) {
            telecom.registerPhoneAccount(PhoneAccount.builder(sim, "SIM").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(telecom).enablePhoneAccount(sim, true);
        }
        // The active subscriptions are given SIM slots 0 and 1, so the screen sees two SIMs and
        // asks which one to use.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());

        dialer.findViewById(R.id.ll_text_0).performLongClick();
        // A long press on 0 gives "+". Then 9, 1, 9, 8 and 7 give "+91987", backspace drops the 7,
        // and 1 and 0 end at "+919810".
        press(R.id.ll_text_9, R.id.tv_1, R.id.ll_text_9, R.id.ll_text_8, R.id.ll_text_7, R.id.iv_backspace, R.id.tv_1, R.id.ll_text_0);
        assertEquals("+919810", typed());

        Screens.click(dialer, R.id.iv_call);
        Screens.next(dialer);
        // The SIM dialog is opened on the next screen step. Tapping its second row places the
        // call.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sim_two).performClick();

        ShadowTelecomManager.OutgoingCallRecord call = shadowOf(telecom).getOnlyOutgoingCall();
        // Surrounding whitespace in the dialed address is ignored, so only the digits and the plus
        // sign are compared.
        assertEquals("+919810", call.address.getSchemeSpecificPart().trim());
        assertEquals(sim2, call.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void contactIsFoundByKeysAndByVoiceAndPickedIntoTheNumber() {
        assertEquals(2, dialer.contactAdapter.getItemCount());
        // Key 8 carries the letters T, U and V. Only Tom's name starts with one of them, and
        // neither number contains an 8, so one contact is left.
        press(R.id.ll_text_8);
        assertEquals(Arrays.asList("Tom"), shownNames());

        Screens.click(dialer, R.id.iv_mic);
        Intent speech = shadowOf(dialer).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The recognizer's lowercase "mike" must still find the contact stored as "Mike".
        shadowOf(dialer).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("mike"))));
        // The voice result is handled asynchronously, so the list is polled instead of read at
        // once.
        waitForNames(Arrays.asList("Mike"));

        dialer.contactsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first row enters Mike's number with its space removed: "555 0101" becomes
        // "5550101".
        assertEquals("5550101", typed());
    }

    @Test
    public void typedNumberIsAddedAsContactAndTheListIsReloadedOnce() {
        // Pressing 5, 5, 5, 0 and 3 types "55503", which the insert intent must carry as its phone
        // extra.
        press(R.id.ll_text_5, R.id.ll_text_5, R.id.ll_text_5, R.id.ll_text_0, R.id.ll_text_3);
        Screens.click(dialer, R.id.iv_add_contact);
        Intent insert = shadowOf(dialer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, insert.getType());
        assertEquals("55503", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // The new contact is inserted before the result comes back, as the contacts app would have
        // saved it.
        addContact("Ann", "55503");
        shadowOf(dialer).receiveResult(insert, Activity.RESULT_OK, null);
        Screens.idle();
        assertEquals("Contact Added Sucessfully", ShadowToast.getTextOfLatestToast());
        // After the reload, Ann is appended once and Mike and Tom are not repeated.
        assertEquals(Arrays.asList("Mike", "Tom", "Ann"), shownNames());
    }

    private ArrayList<String> shownNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < dialer.contactAdapter.getItemCount(); i++) {
            names.add(dialer.contactAdapter.items.get(i).name);
        }
        return names;
    }

    /**
     * The polling loop sleeps 10 ms and runs the main looper up to 200 times, about two seconds,
     * before the final check. It then idles 100 ms more so that delayed main-thread work settles.
     */
    private void waitForNames(Object names) {
        for (int i = 0; i < 200 && !names.equals(shownNames()); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Screens.idle();
        }
        assertEquals(names, shownNames());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
