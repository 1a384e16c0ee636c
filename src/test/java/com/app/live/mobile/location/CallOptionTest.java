/*
 * Drives the caller-feature hub activity under Robolectric by clicking its buttons and checking
 * which activity or intent follows each one. setUp starts the server, grants every permission and
 * notification-policy access, and then builds the hub, so each test begins from a running hub. The
 * overlay test also shows that a result delivered to a recreated hub still leads on to the caller
 * screen.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.app.live.mobile.location.ui.Activity.BlockListActivity;
import com.app.live.mobile.location.ui.Activity.CallAnnouncerActivity;
import com.app.live.mobile.location.ui.Activity.CallOptionActivity;
import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import com.app.live.mobile.location.ui.Activity.SearchPlanByNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class CallOptionTest {
    CallOptionActivity hub;

    @Before
    public void setUp() {
        Screens.startServer();
        Screens.grantAll();
        // Notification-policy access is granted on the NotificationManager shadow before the hub
        // is built, so it holds from the first click.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationPolicyAccessGranted(true);
        hub = Robolectric.buildActivity(CallOptionActivity.class).setup().get();
    }

    /** Taps the button (Dexter finds the permissions granted); the intent started after it. */
    Intent tap(int id) {
        Screens.click(hub, id);
        return Screens.nextStarted(hub);
    }

    @Test
    public void theHubOpensEachCallerFeature() {
        // With overlay permission on, the caller button opens its screen directly instead of the
        // overlay settings intent that the next test expects.
        ShadowSettings.setCanDrawOverlays(true);
        Screens.click(hub, R.id.iv_Caller);
        // The first two buttons are checked through Screens.next as activity instances. The last
        // two are checked only by the class name of the intent that tap returns.
        assertTrue(Screens.next(hub) instanceof CallerMainScreenActivity);
        Screens.click(hub, R.id.iv_Block);
        assertTrue(Screens.next(hub) instanceof BlockListActivity);
        assertEquals(CallAnnouncerActivity.class.getName(), tap(R.id.iv_call_announcer).getComponent().getClassName());
        assertEquals(SearchPlanByNumberActivity.class.getName(), tap(R.id.iv_recharge_plan).getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheCallerScreenWaitsForItEvenIfTheHubIsRecreated() {
        // The controller is kept so the same hub can be recreated later. The hub built in setUp is
        // replaced here.
        ActivityController<CallOptionActivity> controller = Robolectric.buildActivity(CallOptionActivity.class).setup();
        hub = controller.get();
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, the tap starts the system overlay settings screen rather
        // than the caller screen.
        Intent overlay = tap(R.id.iv_Caller);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The system recreates the hub while its settings screen is open
        hub = controller.recreate().get();
        // Permission is granted while the settings screen is open, and the result then goes to the
        // recreated instance. The assertion shows that the new hub still carries on to the caller
        // screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(hub).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(CallerMainScreenActivity.class.getName(), Screens.nextStarted(hub).getComponent().getClassName());
    }
}
