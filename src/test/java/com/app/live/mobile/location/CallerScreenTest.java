/*
 * Exercises the caller-screen feature end to end. The GIF feed and the more-GIFs grid download a
 * tapped GIF and open the button-style screen. The style screen and preview store and show the
 * chosen GIF and buttons in Gif_ServicePrefrence. The switch is stored in prefrence_callerscreen
 * together with its dialer-role request. The RingingScreen overlay is shown from phone-state
 * broadcasts. Static helpers poll background work, idle the looper, and compare drawn images with
 * resources or files. ring and phoneState send broadcasts through the application and then idle,
 * so registered receivers handle them. setUp starts the server and grants every permission before
 * each test.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import com.app.live.mobile.location.ui.Activity.CallerMoreScreenActivity;
import com.app.live.mobile.location.ui.Activity.PreviewActivity;
import com.app.live.mobile.location.ui.Activity.SetButtonStyleActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import ads.DialpadSettings;
import app.call.RingingScreen;
import app.garvivex.ContactHistoryDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallerScreenTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart (about five seconds), idling the main looper between
        // checks so posted callbacks can run. The final assertion fails the test if the condition
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Screens.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the screen lay itself out. */
    static void frames() {
        // Advances main-looper time by 100 ms so pending layout runs and RecyclerView holders
        // exist before a position is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The image an ImageView shows is the given drawable resource. */
    static void assertShows(int resId, ImageView view) {
        // Compares pixels with Bitmap.sameAs against the resource decoded fresh. The cast requires
        // the view's drawable to be a BitmapDrawable.
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(view.getResources(), resId)));
    }

    /** The view shows the GIF of the given file. */
    static void assertShowsGif(String file, final ImageView view) throws Exception {
        // The GIF drawable appears only after background loading, so the helper waits until the
        // view holds a GifDrawable.
        await(() -> view.getDrawable() instanceof GifDrawable);
        ByteBuffer shown = ((GifDrawable) view.getDrawable()).getBuffer();
        // duplicate().rewind() compares from the first byte without moving the shown buffer's own
        // position. ByteBuffer equality then checks the remaining bytes of both buffers.
        assertEquals(ByteBuffer.wrap(Files.readAllBytes(Paths.get(file))), shown.duplicate().rewind());
    }

    /** A downloaded GIF in the app's files, with accept/decline style 1 saved for it. */
    static String saveChosenStyle() throws Exception {
        // The GIF is copied into the CallerScreen folder under the app's files directory, where
        // the other tests find their downloads.
        File gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), "CallerScreen/caller3.gif");
        gif.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/NumberLocatorCaller/caller3.gif"), gif.toPath());
        // The button choices are stored as resource URIs from DialpadSettings.getResourceUri, the
        // same values the style test sees saved for style 1.
        prefs("Gif_ServicePrefrence").edit().putString("GifBitmap_prefrence", gif.getPath())
                .putString("AcceptBtn_prefrence", DialpadSettings.getResourceUri(R.drawable.accept_1))
                .putString("DeclineBtn_prefrence", DialpadSettings.getResourceUri(R.drawable.decline_1)).commit();
        return gif.getPath();
    }

    @Before
    public void setUp() {
        Screens.startServer();
        Screens.grantAll();
    }

    @Test
    public void gifFeedLoadsAndATappedGifIsDownloadedForTheButtonStyleScreen() throws Exception {
        // A previous GIF path is stored first, so the test can show it survives the download.
        prefs("Gif_ServicePrefrence").edit().putString("GifBitmap_prefrence", "/saved/before.gif").commit();
        final CallerMainScreenActivity activity = Robolectric.buildActivity(CallerMainScreenActivity.class).setup().get();
        await(() -> activity.rvGif.getAdapter() != null);
        assertEquals(3, activity.rvGif.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_more).getVisibility());
        frames();
        RecyclerView.ViewHolder row = activity.rvGif.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        // The tap downloads behind a progress dialog, and the dialog closing marks the end of the
        // download.
        await(() -> !activity.progressDialog.isShowing());

        File gif = new File(activity.getFilesDir(), "CallerScreen/caller2.gif");
        // The downloaded file must have the same length as the source file.
        assertEquals(Files.size(Paths.get("stubs/server/data/NumberLocatorCaller/caller2.gif")), gif.length());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_gif_download).getVisibility());
        Intent started = Screens.nextStarted(activity);
        assertEquals(SetButtonStyleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(gif.getPath(), started.getStringExtra("IntentGif"));
        // The GIF saved before stays the caller screen's until a style is set for the new one.
        assertEquals("/saved/before.gif", prefs("Gif_ServicePrefrence").getString("GifBitmap_prefrence", ""));
    }

    @Test
    public void anHttpErrorOnTheGifListOrOnAGifClosesThePleaseWaitDialog() throws Exception {
        String api = System.getProperty("app.jni.api");
        // Appending missing/ to the app.jni.api property makes the feed request fail. The property
        // is needed only while the activity is set up and is restored in finally so later builds
        // use the real path.
        System.setProperty("app.jni.api", api + "missing/");
        final CallerMainScreenActivity activity;
        try {
            activity = Robolectric.buildActivity(CallerMainScreenActivity.class).setup().get();
        } finally {
            System.setProperty("app.jni.api", api);
        }
        await(() -> !activity.progressDialog.isShowing());
        assertNull(activity.rvGif.getAdapter());

        // A listed GIF that the server no longer has
        final CallerMainScreenActivity listed = Robolectric.buildActivity(CallerMainScreenActivity.class).setup().get();
        await(() -> listed.rvGif.getAdapter() != null);
        // The first entry's link is renamed so its download finds nothing. The dialog still
        // closes, and no screen is started.
        listed.gifList.get(0).setCallerscreenlink(listed.gifList.get(0).getCallerscreenlink().replace("caller1", "gone"));
        frames();
        listed.rvGif.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> !listed.progressDialog.isShowing());
        assertNull(Screens.nextStarted(listed));
    }

    @Test
    public void switchingTheCallerScreenOnStoresItAndAsksForTheDialerRole() {
        RoleManager roles = RuntimeEnvironment.getApplication().getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        CallerMainScreenActivity activity = Robolectric.buildActivity(CallerMainScreenActivity.class).setup().get();
        // At the default SDK level, the click shows a consent dialog. Accepting it stores the flag
        // and sends a role request with code 320.
        activity.switchCallerScreen.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        assertTrue(prefs("prefrence_callerscreen").getBoolean("is_start_callerscreen", false));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(320, request.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());

        // Refusing the role turns the switch, and the stored flag, off again.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.switchCallerScreen.isChecked());
        assertFalse(prefs("prefrence_callerscreen").getBoolean("is_start_callerscreen", true));
    }

    @Test
    public void belowApi29TheSwitchStaysOnWhenTurnedOn() {
        CallerMainScreenActivity activity = Robolectric.buildActivity(CallerMainScreenActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // At level 28 no dialog is involved, and the switch stays on with the flag stored. SDK_INT
        // is restored in finally even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.switchCallerScreen.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(activity.switchCallerScreen.isChecked());
        assertTrue(prefs("prefrence_callerscreen").getBoolean("is_start_callerscreen", false));
    }

    @Test
    public void choosingAButtonStyleSavesTheGifAndTheButtons() throws Exception {
        String gif = new File(RuntimeEnvironment.getApplication().getFilesDir(), "CallerScreen/caller1.gif").getPath();
        SetButtonStyleActivity activity = Robolectric.buildActivity(SetButtonStyleActivity.class,
                new Intent().putExtra("IntentGif", gif)).setup().get();
        // Opening the button-effect list and tapping position 1 shows accept_1. iv_btnset then
        // saves the GIF path from the intent and both button URIs.
        Screens.click(activity, R.id.tv_btneffect);
        frames();
        activity.styleRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertShows(R.drawable.accept_1, activity.acceptView);
        Screens.click(activity, R.id.iv_btnset);
        SharedPreferences saved = prefs("Gif_ServicePrefrence");
        assertEquals(gif, saved.getString("GifBitmap_prefrence", ""));
        assertEquals(DialpadSettings.getResourceUri(R.drawable.accept_1), saved.getString("AcceptBtn_prefrence", ""));
        assertEquals(DialpadSettings.getResourceUri(R.drawable.decline_1), saved.getString("DeclineBtn_prefrence", ""));
    }

    @Test
    public void moreGifsOpenInAGridAndATappedOneGoesToTheButtonStyleScreen() throws Exception {
        CallerMainScreenActivity main = Robolectric.buildActivity(CallerMainScreenActivity.class).setup().get();
        Screens.click(main, R.id.tv_more);
        final CallerMoreScreenActivity activity = (CallerMoreScreenActivity) Screens.next(main);
        await(() -> activity.rvGif.getAdapter() != null);
        assertEquals(4, ((GridLayoutManager) activity.rvGif.getLayoutManager()).getSpanCount());
        assertEquals(3, activity.rvGif.getAdapter().getItemCount());
        frames();
        activity.rvGif.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> !activity.progressDialog.isShowing());
        File gif = new File(activity.getFilesDir(), "CallerScreen/caller1.gif");
        assertTrue(gif.length() > 0);
        assertEquals(gif.getPath(), Screens.nextStarted(activity).getStringExtra("IntentGif"));
    }

    @Test
    public void previewShowsTheSavedGifAndButtons() throws Exception {
        String gif = saveChosenStyle();
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertShows(R.drawable.accept_1, activity.Iv_AnswerCall);
        assertShows(R.drawable.decline_1, activity.Iv_DismissCall);
        assertShowsGif(gif, activity.Iv_Gif_Image);
    }

    @Test
    public void ringingWithTheCallerScreenOnShowsTheChosenGifAndButtons() throws Exception {
        String gif = saveChosenStyle();
        prefs("prefrence_callerscreen").edit().putBoolean("is_start_callerscreen", true).commit();
        new ContactHistoryDatabase(RuntimeEnvironment.getApplication()).insertContactBlock(null, "Spam", "1400000000");
        // The static instance is cleared, so a screen left over from another test cannot satisfy
        // the checks.
        RingingScreen.instance = null;
        int sdk = Build.VERSION.SDK_INT;
        // The receiver acts on API 27 and below.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            // The number stored as blocked leaves no ringing screen, while the next, unblocked
            // number creates one.
            ring("1400000000");
            assertNull(RingingScreen.instance);
            ring("9810012345");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        RingingScreen screen = RingingScreen.instance;
        assertTrue(screen.windowAdded);
        assertShows(R.drawable.accept_1, RingingScreen.answerButton);
        assertShows(R.drawable.decline_1, RingingScreen.dismissButton);
        assertEquals(View.VISIBLE, screen.numberView.getVisibility());
        assertShowsGif(gif, screen.gifView);
    }

    @Test
    public void theCallerScreenNamesAContactClosesWhatItReadAndGoesWhenTheCallIsAnswered() {
        FakeContacts.install();
        prefs("prefrence_callerscreen").edit().putBoolean("is_start_callerscreen", true).commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        RingingScreen.instance = null;
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            ring("9810012345");
            assertEquals(FakeContacts.NAME, RingingScreen.instance.nameView.getText().toString());
            // A number not found in the contacts shows the hidden_number string as its name.
            ring("9412345678");
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hidden_number),
                    RingingScreen.instance.nameView.getText().toString());
            // Answered on Android 5.1
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
            // The OFFHOOK broadcast for the answered call arrives while SDK_INT is 22. After it,
            // the overlay's window is no longer added.
            phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "9412345678");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // windowAdded being false means the overlay was taken off. Every cursor FakeContacts
        // handed out must be closed and the first photo's file descriptor invalid, so nothing read
        // for the screen is left open.
        assertFalse(RingingScreen.instance.windowAdded);
        for (Cursor cursor : FakeContacts.cursors) {
            assertTrue(cursor.isClosed());
        }
        assertFalse(FakeContacts.photos.get(0).getFileDescriptor().valid());
    }

    static void ring(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    static void phoneState(String state, String number) {
        // The incoming number goes under the literal key incoming_number, the value of
        // TelephonyManager.EXTRA_INCOMING_NUMBER. The broadcast goes through the application, and
        // Screens.idle then lets the receivers run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra("incoming_number", number));
        Screens.idle();
    }
}
