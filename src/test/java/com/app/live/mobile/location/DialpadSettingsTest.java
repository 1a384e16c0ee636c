/*
 * Changes dialpad settings through SettingDialpadActivity and its dialogs and picker screens. Each
 * test checks the value stored in the "DialpadPrefrence" preferences and, usually, its effect on a
 * freshly built dialer. Setup grants permissions, runs AsyncTask work inline, makes every media
 * source report empty media info so key sounds can load, and registers RowsProvider for contacts.
 * The dialer is built only after each change, so it reads the stored choices during its own setup.
 * List cells are tapped only after the looper has run long enough for the list to lay out. Other
 * tests cover the floating-pad service and the unregistering of the shape receiver.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.mobile.location.Service.ForeGroundServiceDialPad;
import com.app.live.mobile.location.ui.Activity.DialerPadActivity;
import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialpadSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file name is spelled exactly as the app stores its settings, so the assertions read the
     * same preferences the screens write.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);
    private SettingDialpadActivity settings;

    @Before
    public void openSettings() {
        Screens.grantAll();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without a media info provider, Robolectric's media player cannot prepare the key sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
        settings = Robolectric.buildActivity(SettingDialpadActivity.class).setup().get();
    }

    /** Taps the cell at the position of the list once it is laid out. */
    private static void tapCell(RecyclerView list, int position) {
        // Running the looper for 100 ms lets the list bind its rows, so the view holder found
        // below is not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /** The key pad of the dialer screen, opened with its floating button. */
    private View dialerPad() {
        // The pad view's context is the dialer activity, which lets the sound test read the
        // dialer's soundId through it.
        DialerPadActivity dialer = Robolectric.buildActivity(DialerPadActivity.class).setup().get();
        Screens.click(dialer, R.id.iv_floating);
        return dialer.dialerView;
    }

    /**
     * Drawables are compared by the resource id Robolectric recorded when it created them, since
     * they cannot be compared directly.
     */
    private static int resourceOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void floatingSwitchShowsTheOverlayDialpadWhoseKeysDial() {
        // Overlay permission is granted first, so turning the switch on starts the service instead
        // of asking for permission.
        ShadowSettings.setCanDrawOverlays(true);
        Screens.click(settings, R.id.switch_floating);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForeGroundServiceDialPad.class.getName(), start.getComponent().getClassName());

        // The service is built with the exact intent the switch started, then created and started
        // with flags 0 and start id 1.
        ForeGroundServiceDialPad pad = Robolectric.buildService(ForeGroundServiceDialPad.class, start)
                .create().startCommand(0, 1).get();
        assertNotNull(shadowOf(pad).getLastForegroundNotification());
        // A down and an up at the same point, 50 ms apart, count as a tap on the widget and open
        // the dialer layout.
        pad.widgetLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.widgetLayout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, pad.dialerLayout.getVisibility());

        // Dragged below the bottom of the screen and let go, the widget comes back inside it
        pad.widgetLayout.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.widgetLayout.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_MOVE, 10, 5000, 0));
        pad.widgetLayout.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 10, 5000, 0));
        // The overlay window's current layout params are reached through the view's ViewRootImpl
        // by reflection.
        WindowManager.LayoutParams shown = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(pad.widgetLayout, "getViewRootImpl"), "mWindowAttributes");
        assertTrue(shown.y + pad.widgetLayout.getHeight() <= pad.screenSize.y);

        // The keys type "555120", and the long press on 0 then adds "+" to give "555120+".
        // Backspace removes the "+", so the call dials tel:555120.
        for (int key : new int[]{R.id.ll_text_5, R.id.ll_text_5, R.id.ll_text_5, R.id.tv_1, R.id.ll_text_2, R.id.ll_text_0}) {
            pad.rootView.findViewById(key).performClick();
        }
        pad.rootView.findViewById(R.id.ll_text_0).performLongClick();
        assertEquals("555120+", pad.numberInput.getText().toString());
        pad.rootView.findViewById(R.id.iv_backspace).performClick();
        pad.rootView.findViewById(R.id.iv_call).performClick();

        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555120", dial.getDataString());
    }

    @Test
    public void chosenKeySoundIsStoredAndUsedByTheDialer() {
        Screens.click(settings, R.id.tv_key_sound);
        // Choosing the third radio button stores that sound's raw resource id and renames the
        // settings row.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_sound3).performClick();
        assertEquals(R.raw.sound3, prefs.getInt("DialpadSound", 0));
        assertEquals("Sound 3", ((TextView) settings.findViewById(R.id.tv_key_sound)).getText().toString());

        View pad = dialerPad();
        assertEquals(R.raw.sound3, ((DialerPadActivity) pad.getContext()).soundId);
    }

    @Test
    public void soundSwitchStoresTheNameOfTheSoundItTurnsOn() {
        // Turning the sound switch on with nothing chosen stores sound 1. A second settings
        // screen, built afresh, shows that label from the stored value.
        Screens.click(settings, R.id.switch_sound);
        SettingDialpadActivity again = Robolectric.buildActivity(SettingDialpadActivity.class).setup().get();
        assertEquals("Sound 1", ((TextView) again.findViewById(R.id.tv_key_sound)).getText().toString());
        assertEquals(R.raw.sound1, prefs.getInt("DialpadSound", 0));
    }

    @Test
    public void chosenFontIsStoredAndSetOnTheDialerKeys() {
        Screens.click(settings, R.id.ll_font);
        // The second font in the list stores its file name. The dialer's keys then load that
        // typeface from the fonts folder.
        tapCell(ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialpad_font), 1);
        assertEquals("DejaVuSerifCondensed-Bold.ttf", prefs.getString("DialpadFont", ""));

        TextView key = dialerPad().findViewById(R.id.tv_5);
        assertTrue(shadowOf(key.getTypeface()).getFontDescription().getFamilyName().endsWith("fonts/DejaVuSerifCondensed-Bold.ttf"));
    }

    @Test
    public void vibrationSwitchMakesTheDialerKeysVibrate() {
        Screens.click(settings, R.id.switch_vibrate);
        dialerPad().findViewById(R.id.ll_text_5).performClick();
        // One key press makes the dialer vibrate for 300 ms once vibration is turned on.
        assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void keyShapeChosenReachesTheSettingsAndTheDialerKeys() {
        Screens.click(settings, R.id.ll_key_shape);
        Activity shapes = Screens.next(settings);
        // The third shape cell is the circle key. Confirming with the done button stores it, shows
        // it on the settings screen and gives the dialer's keys that background.
        tapCell(shapes.findViewById(R.id.rv_dial_key_shape), 2);
        Screens.click(shapes, R.id.iv_done);

        assertEquals(R.drawable.dial_key_circle, prefs.getInt("DialpadShape", 0));
        ImageView shown = settings.findViewById(R.id.img_shape);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(R.drawable.dial_key_circle, resourceOf(shown.getDrawable()));
        assertEquals(R.drawable.dial_key_circle, resourceOf(dialerPad().findViewById(R.id.ll_text_5).getBackground()));
    }

    @Test
    public void backgroundChosenFromTheListIsShownOnTheDialer() {
        Screens.click(settings, R.id.tv_background);
        Activity backgrounds = Screens.next(settings);
        // The fourth cell of the background list is bg_3. Picking it closes the list screen and
        // sets bg_3 as both the preview and the dialer's background.
        tapCell(backgrounds.findViewById(R.id.rv_setBg), 3);

        assertTrue(backgrounds.isFinishing());
        assertEquals(R.drawable.bg_3, resourceOf(((ImageView) settings.findViewById(R.id.img_bg)).getDrawable()));
        assertEquals(R.drawable.bg_3, resourceOf(dialerPad().findViewById(R.id.ll_images).getBackground()));
    }

    @Test
    public void backgroundChosenFromTheGalleryIsShownOnTheDialer() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 30 by 20 PNG is written so the dialer's background can later be matched by its
            // width.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues image = new ContentValues();
        // The MediaStore row gives the file path and a bucket name, so the picker lists this one
        // image.
        image.put("_data", photo.getPath());
        image.put("bucket_display_name", "Camera");
        Robolectric.setupContentProvider(RowsProvider.class, MediaStore.AUTHORITY)
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        Screens.click(settings, R.id.tv_background);
        Activity backgrounds = Screens.next(settings);
        // The first cell of the background list opens the gallery picker instead of choosing a
        // built-in background.
        tapCell(backgrounds.findViewById(R.id.rv_setBg), 0);
        Activity picker = Screens.next(backgrounds);
        tapCell(picker.findViewById(R.id.rv_images), 0);

        assertTrue(picker.isFinishing());
        // Choosing from the gallery stores the flag "1" and the image path. The dialer then draws
        // that file, which is 30 pixels wide.
        assertEquals("1", prefs.getString("DialpadGallery", ""));
        assertEquals(photo.getPath(), prefs.getString("DialpadImage", ""));
        assertEquals(30, ((BitmapDrawable) dialerPad().findViewById(R.id.ll_images).getBackground()).getBitmap().getWidth());
    }

    @Test
    public void anEmptyGalleryOpensWithNoImages() {
        // The MediaStore provider is registered with no rows, so the picker's adapter must come up
        // empty rather than fail.
        Robolectric.setupContentProvider(RowsProvider.class, MediaStore.AUTHORITY);
        Screens.click(settings, R.id.tv_background);
        Activity backgrounds = Screens.next(settings);
        tapCell(backgrounds.findViewById(R.id.rv_setBg), 0);
        Activity picker = Screens.next(backgrounds);
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    @Test
    public void closedSettingsNoLongerListenForShapes() {
        Intent shape = new Intent("custom_shape_event");
        // The count taken here already includes the listener from the settings screen built during
        // setup. A second screen that is set up and then destroyed must leave that count
        // unchanged.
        int listening = shadowOf(app).getReceiversForIntent(shape).size();
        Robolectric.buildActivity(SettingDialpadActivity.class).setup().destroy();
        assertEquals(listening, shadowOf(app).getReceiversForIntent(shape).size());
    }
}
