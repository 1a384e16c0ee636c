/*
 * Robolectric tests of the call announcer switch on CallAnnouncerActivity. Before each test, the
 * dialer role is made available and the switch is clicked. That stores the switch as on and shows
 * a consent dialog. The first test accepts consent, which records it and requests the dialer role
 * with code 320. It then grants the role and checks that the switch stays on and that the option
 * rows toggle their prefs. The second test checks that closing the dialog or refusing the role
 * turns the announcer off.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.live.mobile.location.ui.Activity.CallAnnouncerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallAnnouncerTest {
    private ActivityController<CallAnnouncerActivity> controller;
    private CallAnnouncerActivity activity;
    private SharedPreferences prefs;

    @Before
    public void openAnnouncer() {
        controller = Robolectric.buildActivity(CallAnnouncerActivity.class).setup();
        activity = controller.get();
        prefs = activity.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);
        // The role is registered as available so a request intent for it can be built.
        shadowOf(activity.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        Screens.click(activity, R.id.switch_callannouncer);
    }

    @Test
    public void switchOnAsksForTheDialerRoleAndTogglesAreStored() {
        assertTrue(prefs.getBoolean("switch_callAnnouncer", false));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(320, request.requestCode);
        assertEquals(RoleManager.ROLE_DIALER, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
        assertTrue(activity.getSharedPreferences("PrivacyPolicyPrefrence", Context.MODE_PRIVATE)
                .getBoolean("CallDefaultPrefrence", false));

        shadowOf(activity.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Pausing and resuming makes the activity show its state again now that the role is held.
        // The switch stays checked.
        controller.pause().resume();
        assertTrue(activity.callAnnouncerSwitch.isChecked());
        assertTrue(prefs.getBoolean("switch_callAnnouncer", false));

        for (int row : new int[]{R.id.rl_silent_mode, R.id.rl_vibrate_mode, R.id.rl_lower_ringtone,
                R.id.rl_stop_announce_shake, R.id.rl_active_announce_call}) {
            // After one click each, silent, vibrate and shake are stored as false, while lower and
            // active are stored as true.
            Screens.click(activity, row);
        }
        assertFalse(prefs.getBoolean("checkbox_silent_mode", true));
        assertFalse(prefs.getBoolean("checkbox_vibrate_mode", true));
        assertTrue(prefs.getBoolean("checkbox_lower_mode", false));
        assertFalse(prefs.getBoolean("checkbox_shake_mode", true));
        assertTrue(prefs.getBoolean("checkbox_active_mode", false));
    }

    @Test
    public void closingTheConsentDialogOrRefusingTheRoleTurnsTheAnnouncerOff() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_default_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.callAnnouncerSwitch.isChecked());
        assertFalse(prefs.getBoolean("switch_callAnnouncer", true));

        // With consent already stored, the next switch click's role request is read directly from
        // the started activities.
        activity.getSharedPreferences("PrivacyPolicyPrefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("CallDefaultPrefrence", true).commit();
        Screens.click(activity, R.id.switch_callannouncer);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled role request unchecks the switch and stores the announcer as off.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.callAnnouncerSwitch.isChecked());
        assertFalse(prefs.getBoolean("switch_callAnnouncer", true));
    }
}
