package com.app.live.mobile.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.LocalServer;

/**
 * Test support: drives the app's screens the way a user does. Starts the local server stand-in,
 * grants the permissions the manifest asks for, follows started activities (answering Dexter's
 * permission screen on the way) and draws a screen into target/screens.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts the local server stand-in and points the app's server settings at it. */
    public static void startServer() {
        try {
            LocalServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants every permission the manifest declares, as a user who allows them all. */
    public static void grantAll() {
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is posted on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with the given id on the activity's screen, then runs what it posted. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * Takes the next activity that {@code from} started and starts it. Dexter's permission screen
     * is answered on the way (with the permissions granted or not, as the test set them), and the
     * activity started after it is returned; null when nothing (more) was started.
     */
    public static Activity next(Activity from) {
        Intent intent = nextStarted(from);
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            Robolectric.buildActivity(DexterActivity.class, intent).setup();
            idle();
            intent = nextStarted(from);
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next intent that the activity, or the application for it, asked to start. */
    public static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Draws the activity's window into target/screens/<name>.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
