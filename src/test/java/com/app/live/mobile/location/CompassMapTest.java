/*
 * Drives the compass screen under Robolectric through simulated sensor readings, location fixes,
 * camera surface callbacks and permission states. Each test turns location on and builds a fresh
 * CompassMapActivity through its full setup lifecycle. It then feeds input through shadows of the
 * system services and runs the main looper with Screens.idle so posted work reaches the views. The
 * checks read the shown text, the rotation animation on the dial, the camera's preview and flash
 * state, and whether the screen finishes when permission is denied.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.CompassMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassMapTest {

    /**
     * Location must be switched on before the activity is built, because the screen's setup runs
     * inside buildActivity(...).setup().
     */
    static CompassMapActivity compass() {
        LiveLocatorTest.locationOn();
        return Robolectric.buildActivity(CompassMapActivity.class).setup().get();
    }

    @Test
    public void theHeadingTurnsTheCompassAndTheLocationShowsItsCoordinates() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The orientation sensor is registered with the shadow manager before compass() builds the
        // screen, so the sensor already exists when the screen starts.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        // The geocoding answer is set before the screen opens, so it is in place when the fix
        // later arrives.
        Geocoding.answer("Rajpath, New Delhi", "Delhi", "India");
        CompassMapActivity screen = compass();
        Screens.idle();

        // The same 90° reading is sent twice. The first animation runs from 0 to -90, and the
        // second runs from -90 to -90, which shows that the dial starts each turn from the angle
        // it last reached.
        for (int turn = 0; turn < 2; turn++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(orientation, new float[]{90f, 0f, 0f}).build());
            assertEquals("90° E", LiveLocatorTest.text(screen, R.id.tv_degree));
            // The dial turns against the heading (north to the left when facing east), and a steady
            // heading keeps it still.
            Object turning = screen.compassImageView.getAnimation();
            // The animation's start and end angles are private fields, so they are read by
            // reflection under the framework's field names.
            assertEquals(turn == 0 ? 0f : -90f, (float) ReflectionHelpers.getField(turning, "mFromDegrees"), 0f);
            assertEquals(-90f, (float) ReflectionHelpers.getField(turning, "mToDegrees"), 0f);
        }

        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Simulating a fix only queues the update. The idle that follows lets the screen handle it
        // before the coordinate labels are read.
        shadowOf(manager).simulateLocation(LiveLocatorTest.fix(28.6129, 77.2295));
        Screens.idle();
        assertEquals("28.6129", LiveLocatorTest.text(screen, R.id.tv_compass_latitude));
        assertEquals("77.2295", LiveLocatorTest.text(screen, R.id.tv_compass_longitude));
    }

    @Test
    public void theCameraButtonShowsThePreviewAndTheFlashTurnsTheTorchOn() {
        // The flash feature must be declared before the screen is built, since the screen is
        // created with the package manager as it stands then.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CompassMapActivity screen = compass();
        Screens.click(screen, R.id.iv_camera);
        Screens.next(screen);
        SurfaceView preview = screen.findViewById(R.id.surfaceView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Robolectric creates no real surface, so each registered holder callback is told by hand
        // that the surface exists, which is what starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertTrue(shadowOf(screen.camera).isPreviewing());

        Screens.click(screen, R.id.iv_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, screen.camera.getParameters().getFlashMode());
    }

    @Test
    public void withoutPermissionTheScreenIsLeftAndWithNoAddressTheCoordinatesStillShow() {
        LiveLocatorTest.locationOn();
        // With both location permissions denied, the screen is expected to finish on its own
        // without showing any toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CompassMapActivity screen = Robolectric.buildActivity(CompassMapActivity.class).setup().get();
        Screens.idle();
        assertTrue(screen.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        // With no addresses to return, the fix must still fill in the latitude and must also
        // dismiss the progress dialog.
        Geocoding.addresses = null;
        screen = compass();
        Screens.idle();
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(LiveLocatorTest.fix(28.6129, 77.2295));
        Screens.idle();
        assertEquals("28.6129", LiveLocatorTest.text(screen, R.id.tv_compass_latitude));
        assertFalse(screen.progressDialog.isShowing());
    }
}
