/*
 * Robolectric tests of SettingAnnouncerCallActivity. Each test clicks a settings row to open its
 * dialog, taps choices and the row's save or try button, and then checks the
 * CallAnnouncerPrefrence values and the summary texts. The tests also cover the try-out voice's
 * rate and pitch, the highlight of a saved choice, reset to defaults, and the bounds of the delay
 * and repeat steppers.
 */
package com.app.live.mobile.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerSettingsTest {
    private SettingAnnouncerCallActivity activity;
    private SharedPreferences prefs;

    @Before
    public void openSettings() {
        activity = Robolectric.buildActivity(SettingAnnouncerCallActivity.class).setup().get();
        prefs = activity.getSharedPreferences("CallAnnouncerPrefrence", Context.MODE_PRIVATE);
    }

    /**
     * Clicking a row shows a dialog, and the latest dialog shown is the one for that row.
     */
    private Dialog open(int row) {
        Screens.click(activity, row);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Screens.idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void choicesAreStoredShownAndUsedByTheTryOut() {
        Dialog dialog = open(R.id.rl_speech_rate);
        tap(dialog, R.id.tv_rate_fast);
        // Tapping the test button stores the choice. Fast is stored as 1.5, as asserted below.
        tap(dialog, R.id.rl_test_rate);
        dialog = open(R.id.rl_speech_pitch);
        tap(dialog, R.id.tv_pitch_high);
        tap(dialog, R.id.rl_test_pitch);
        dialog = open(R.id.rl_text_before_afters);
        ((Spinner) dialog.findViewById(R.id.spinner_before_text)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.spinner_after_text)).setSelection(2);
        // Spinner positions 1 and 2 store "Hello" and "is on the line".
        tap(dialog, R.id.rl_save_before_after);
        dialog = open(R.id.rl_delay_btw_announc);
        tap(dialog, R.id.iv_delay_minus);
        // From the default of 1000 ms, two minus taps give 1000 - 100 - 100 = 800.
        tap(dialog, R.id.iv_delay_minus);
        tap(dialog, R.id.rl_save_delay_aanoun);
        dialog = open(R.id.rl_repeat_caller_announcment);
        // From the default of 2, one plus tap gives 3.
        tap(dialog, R.id.iv_repeat_plus);
        tap(dialog, R.id.rl_save_repeat_announcer);

        assertEquals(1.5f, prefs.getFloat("string_speechrate", 0), 0);
        assertEquals(2f, prefs.getFloat("string_speechpitch", 0), 0);
        assertEquals("Hello", prefs.getString("edittext_Before", null));
        assertEquals("is on the line", prefs.getString("edittext_After", null));
        assertEquals(800, prefs.getInt("string_delay", 0));
        assertEquals(3, prefs.getInt("string_repeat", 0));
        assertEquals("Fast", text(activity.speechRateSelected));
        assertEquals("High", text(activity.speechPitchSelected));
        assertEquals("800 ms", text(activity.delaySelectedText));
        assertEquals("3 Time", text(activity.repeatSelectedText));

        // The engine is reported ready by hand so the try-out button can speak.
        shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Screens.click(activity, R.id.iv_test_voice);
        assertEquals(activity.getString(R.string.app_name), shadowOf(activity.tts).getLastSpokenText());
        // The engine's private mParams bundle is read by reflection. Rate 150 and pitch 200 are
        // the stored 1.5 and 2 times 100.
        Bundle params = ReflectionHelpers.getField(activity.tts, "mParams");
        assertEquals(150, params.getInt("rate"));
        assertEquals(200, params.getInt("pitch"));
    }

    @Test
    public void savedPitchIsHighlightedAgainAndResetRestoresTheDefaults() {
        Dialog dialog = open(R.id.rl_speech_pitch);
        tap(dialog, R.id.tv_pitch_slow);
        tap(dialog, R.id.rl_test_pitch);
        dialog = open(R.id.rl_speech_pitch);
        // When the dialog opens again, the saved choice is white and the others are gray1.
        assertEquals(activity.getColor(R.color.white),
                ((TextView) dialog.findViewById(R.id.tv_pitch_slow)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.gray1),
                ((TextView) dialog.findViewById(R.id.tv_pitch_normal)).getCurrentTextColor());
        dialog.dismiss();

        Screens.click(activity, R.id.rl_reset_to_default);
        // Reset empties the preferences. The summaries then show the defaults: Normal, 1000 ms and
        // 2 Time.
        assertEquals(0, prefs.getAll().size());
        assertEquals("Normal", text(activity.speechPitchSelected));
        assertEquals("1000 ms", text(activity.delaySelectedText));
        assertEquals("2 Time", text(activity.repeatSelectedText));
    }

    @Test
    public void delayAndRepeatStayWithinTheirBounds() {
        Dialog dialog = open(R.id.rl_delay_btw_announc);
        tap(dialog, R.id.iv_delay_plus);
        tap(dialog, R.id.rl_save_delay_aanoun);
        dialog = open(R.id.rl_repeat_caller_announcment);
        for (int i = 0; i < 3; i++) {
            tap(dialog, R.id.iv_repeat_minus);
        }
        tap(dialog, R.id.rl_save_repeat_announcer);
        // A plus tap from 1000 still saves 1000, so 1000 is the upper bound. Three minus taps from
        // 2 give 2 - 1 - 1 = 0, and the third tap has no effect at the floor of 0.
        assertEquals(1000, prefs.getInt("string_delay", -1));
        assertEquals(0, prefs.getInt("string_repeat", -1));
    }
}
