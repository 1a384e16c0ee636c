/*
 * Builds a new hub with all permissions granted before each test, then checks its layout and that
 * the plain entries start their screens. The dialer entry passes the overlay and
 * notification-policy settings gates before opening the dialer. Caller info shows a dialog, stores
 * the choice, asks for the dialer role with request code 320, and opens its settings even when the
 * role is refused.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.CallOptionActivity;
import com.app.live.mobile.location.ui.Activity.CodeActivity;
import com.app.live.mobile.location.ui.Activity.DialerPadActivity;
import com.app.live.mobile.location.ui.Activity.LocationOptionActivity;
import com.app.live.mobile.location.ui.Activity.OptionActivity;
import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;
import com.app.live.mobile.location.ui.Activity.TrueCallerInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The hub: each entry opens its screen, the dialer and caller-info entries after their gates. */
@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {
    /**
     * A fresh hub for each test, built in setUp.
     */
    private OptionActivity hub;

    @Before
    public void setUp() {
        Screens.grantAll();
        hub = Robolectric.buildActivity(OptionActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next started intent; with nothing started it fails with a
     * NullPointerException instead of returning null.
     */
    private String started() {
        return Screens.nextStarted(hub).getComponent().getClassName();
    }

    @Test
    public void theHomeMenuHasNoBarAboveItAndShowsItsLastRow() {
        assertNull(hub.getSupportActionBar());
        View dialer = hub.findViewById(R.id.iv_dialerpad);
        int[] at = new int[2];
        dialer.getLocationInWindow(at);
        // The dialer icon's bottom edge, its y in the window plus its height, must lie within the
        // window, so the last row is not cut off.
        assertTrue(at[1] + dialer.getHeight() <= hub.getWindow().getDecorView().getHeight());
    }

    @Test
    public void entriesOpenTheirScreens() {
        Screens.click(hub, R.id.iv_location);
        assertEquals(LocationOptionActivity.class.getName(), started());
        Screens.click(hub, R.id.iv_code);
        assertEquals(CodeActivity.class.getName(), started());
        Screens.click(hub, R.id.iv_Calloption);
        assertEquals(CallOptionActivity.class.getName(), started());
        Screens.click(hub, R.id.iv_number_locator);
        // Checked as the next activity rather than as an intent.
        assertTrue(Screens.next(hub) instanceof SearchNumberActivity);
    }

    @Test
    public void dialerOpensAfterOverlayAndDoNotDisturbGates() {
        Screens.click(hub, R.id.iv_dialerpad);
        Intent overlay = Screens.nextStarted(hub);
        // Without overlay permission, the first tap opens the overlay settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Returning from the overlay settings with the permission granted leads to the next gate
        // without another tap.
        shadowOf(hub).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, Screens.nextStarted(hub).getAction());

        shadowOf(hub.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // With both gates passed, a tap opens the dialer.
        Screens.click(hub, R.id.iv_dialerpad);
        assertEquals(DialerPadActivity.class.getName(), started());
    }

    @Test
    public void callerInfoAsksForTheDialerRoleThenOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(hub.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Both gates are passed up front and the dialer role is made available, so the tap goes
        // straight to the role dialog.
        shadowOf(hub.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        Screens.click(hub, R.id.iv_call_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        // Tapping OK in the dialog stores CallDefaultPrefrence as true.
        assertTrue(hub.getSharedPreferences("PrivacyPolicyPrefrence", 0).getBoolean("CallDefaultPrefrence", false));
        ShadowActivity.IntentForResult role = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(320, role.requestCode);

        // The caller-info settings screen opens after a cancelled role request as well.
        shadowOf(hub).receiveResult(role.intent, Activity.RESULT_CANCELED, null);
        assertEquals(TrueCallerInfoActivity.class.getName(), started());
    }
}
