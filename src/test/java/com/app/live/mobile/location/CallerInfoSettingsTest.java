/*
 * Drives the caller-info settings activity with a shadow RoleManager that offers the dialer role,
 * and checks what it writes to the CallInfoPrefrence file. Accepting the consent dialog sends a
 * role request. The test then grants the role on the shadow itself, toggles both cards and the
 * bottom position, and pauses and resumes the activity. Removing the role and resuming again
 * leaves both switches stored as false.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.live.mobile.location.ui.Activity.TrueCallerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowRoleManager;

/** The caller-info settings: incoming card, after-call card and card position. */
@RunWith(RobolectricTestRunner.class)
public class CallerInfoSettingsTest {

    @Test
    public void theChoicesAreStoredOnceTheAppIsTheDefaultDialer() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowRoleManager roles = shadowOf(app.getSystemService(RoleManager.class));
        // Making the dialer role available on the shadow lets accepting the consent dialog lead to
        // a role request.
        roles.addAvailableRole(RoleManager.ROLE_DIALER);
        ActivityController<TrueCallerInfoActivity> controller = Robolectric.buildActivity(TrueCallerInfoActivity.class).setup();
        TrueCallerInfoActivity activity = controller.get();

        // The consent dialog comes first, then the system's dialer-role request
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        // The role request goes out for a result with request code 320, the same code the
        // caller-screen switch uses.
        assertEquals(320, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The role is granted on the shadow directly rather than by delivering an activity result.
        roles.addHeldRole(RoleManager.ROLE_DIALER);
        Screens.click(activity, R.id.rl_cbox_incomming);
        Screens.click(activity, R.id.rl_cbox_outgoing);
        Screens.click(activity, R.id.ll_bottom_pos);
        // The preferences are read only after a pause and resume of the activity.
        controller.pause().resume();

        SharedPreferences prefs = app.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("CallInfoIncomingPrefrence", false));
        assertTrue(prefs.getBoolean("CallInfoOutgoingPrefrence", false));
        assertEquals("Bottom", prefs.getString("CallInfoGravityPrefrence", ""));

        // Without the dialer role the cards are switched off again
        roles.removeHeldRole(RoleManager.ROLE_DIALER);
        controller.pause().resume();
        // Defaults of true make sure the false results come from stored values rather than missing
        // keys.
        assertFalse(prefs.getBoolean("CallInfoIncomingPrefrence", true));
        assertFalse(prefs.getBoolean("CallInfoOutgoingPrefrence", true));
    }
}
