/*
 * OK-button handler for the delay picker: hides the keyboard, saves the counter under
 * "string_delay" in the activity's preferences, shows the stored value with an "ms" suffix and
 * dismisses the dialog.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import ads.DialpadSettings;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class DelayPickerOkListener implements View.OnClickListener {

    public final SettingAnnouncerCallActivity activity;
    public final int[] delays;
    public final Dialog dialog;

    public DelayPickerOkListener(SettingAnnouncerCallActivity activity, int[] delays, Dialog dialog) {
        this.activity = activity;
        this.delays = delays;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialpadSettings.hideKeyboard(activity);

        // The new editor replaces whatever editor the activity's shared field held before.
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putInt("string_delay", delays[0]);
        activity.prefsEditor.apply();
        activity.prefsEditor.commit();
        // Shows the value read back from preferences rather than delays[0]; 1000 is only the
        // fallback when the key is absent.
        activity.delaySelectedText.setText(String.valueOf(activity.prefs.getInt("string_delay", 1000)) + " " + "ms");
        dialog.dismiss();
    }
}
