/*
 * Saves the two values picked in a dialog's spinners into the activity's shared preferences, then
 * closes the dialog. It writes through the activity's own prefs and prefsEditor fields, and leaves
 * the editor in activity.prefsEditor afterwards.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

import ads.DialpadSettings;

public class AnnouncerSaveClickListener implements View.OnClickListener {

    public final SettingAnnouncerCallActivity activity;
    public final Spinner fromSpinner;
    public final Spinner toSpinner;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        DialpadSettings.hideKeyboard(activity);
        activity.prefsEditor = activity.prefs.edit();
        // getSelectedItem() is converted with toString(), so each spinner needs a selection when
        // the button is tapped. The from spinner is saved under "edittext_Before" and the to
        // spinner under "edittext_After".
        activity.prefsEditor.putString("edittext_Before", fromSpinner.getSelectedItem().toString());
        activity.prefsEditor.putString("edittext_After", toSpinner.getSelectedItem().toString());
        activity.prefsEditor.apply();
        activity.prefsEditor.commit();
        // The dialog is dismissed only after both values are written.
        dialog.dismiss();
    }

    public AnnouncerSaveClickListener(SettingAnnouncerCallActivity activity, Spinner fromSpinner, Spinner toSpinner, Dialog dialog) {
        this.activity = activity;
        this.fromSpinner = fromSpinner;
        this.toSpinner = toSpinner;
        this.dialog = dialog;
    }
}
