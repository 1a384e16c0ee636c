/*
 * OK-button handler for the repeat picker: hides the keyboard, saves the counter under
 * "string_repeat" in the activity's preferences, shows the stored count followed by "Time" and
 * dismisses the dialog.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import ads.DialpadSettings;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class RepeatPickerOkListener implements View.OnClickListener {

    public final SettingAnnouncerCallActivity activity;
    public final int[] delays;
    public final Dialog dialog;

    public RepeatPickerOkListener(SettingAnnouncerCallActivity activity, int[] delays, Dialog dialog) {
        this.activity = activity;
        this.delays = delays;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialpadSettings.hideKeyboard(activity);

        // The new editor replaces whatever editor the activity's shared field held before.
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putInt("string_repeat", delays[0]);
        activity.prefsEditor.apply();
        activity.prefsEditor.commit();
        // Shows the value read back from preferences rather than delays[0]; 2 is only the fallback
        // when the key is absent.
        activity.repeatSelectedText.setText(activity.prefs.getInt("string_repeat", 2) + " " + "Time");
        dialog.dismiss();
    }
}
