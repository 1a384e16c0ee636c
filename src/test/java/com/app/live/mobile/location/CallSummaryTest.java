/*
 * Opens the after-call summary activity directly with number, start and end extras, and checks
 * what it shows and what its message, call-back and block buttons do. setUp installs FakeContacts,
 * grants every permission and fixes start at a known local time of day. summary builds a fresh
 * activity for each action, since a click leaves for another screen or finishes this one.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.CallInfoActivity;
import com.app.live.mobile.location.ui.Activity.DialerPadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.garvivex.ContactHistoryDatabase;

/** The after-call summary that the call screen opens when a call ends. */
@RunWith(RobolectricTestRunner.class)
public class CallSummaryTest {
    private long start;

    @Before
    public void setUp() {
        FakeContacts.install();
        Screens.grantAll();
        Calendar calendar = Calendar.getInstance();
        // The local time of day is fixed at 22:15:00, so the shown time is predictable: 10:15 PM
        // in 12-hour form.
        calendar.set(2024, Calendar.MARCH, 5, 22, 15, 0);
        start = calendar.getTimeInMillis();
    }

    private CallInfoActivity summary() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallInfoActivity.class)
                .putExtra("number", FakeContacts.NUMBER).putExtra("start", start).putExtra("end", start + 125_000);
        return Robolectric.buildActivity(CallInfoActivity.class, intent).setup().get();
    }

    private static String text(CallInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryShowsTheCallAndBlocksMessagesOrCallsBack() {
        CallInfoActivity activity = summary();
        assertEquals(FakeContacts.NAME, text(activity, R.id.tvName));
        assertEquals(FakeContacts.NUMBER, text(activity, R.id.tvNumber));
        assertEquals("02:05", text(activity, R.id.tv_end_call_duration));
        assertEquals("10:15 PM", text(activity, R.id.tvTime));

        Screens.click(activity, R.id.iv_Msg_outgoing);
        Intent sms = Screens.nextStarted(activity);
        assertEquals("sms:" + FakeContacts.NUMBER, sms.getDataString());

        activity = summary();
        Screens.click(activity, R.id.iv_Call_outgoing_disconnect);
        // The calling permissions are granted, so Dexter hands on without its own screen
        Intent dial = Screens.nextStarted(activity);
        assertEquals(DialerPadActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(FakeContacts.NUMBER, dial.getStringExtra("CallInfoDialing"));

        // The database is opened once and reused to check the block entry after each toggle.
        ContactHistoryDatabase blocked = new ContactHistoryDatabase(RuntimeEnvironment.getApplication());
        activity = summary();
        Screens.click(activity, R.id.iv_BlockCall_outgoing);
        assertTrue(activity.isFinishing());
        // A lookup with no entry returns 0, as the unblock check below confirms, so a non-zero id
        // means the number is blocked.
        assertNotEquals(0, blocked.findContactBlockIdByNumber(FakeContacts.NUMBER));
        // A second press on a blocked number unblocks it
        Screens.click(summary(), R.id.iv_BlockCall_outgoing);
        assertEquals(0, blocked.findContactBlockIdByNumber(FakeContacts.NUMBER));
    }
}
