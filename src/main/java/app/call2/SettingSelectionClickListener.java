/*
 * Confirms the speech-pitch choice in a dialog. It refreshes the activity's selected-pitch label
 * from preferences, shows a short success toast and closes the dialog.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SettingSelectionClickListener implements View.OnClickListener {
    public final SettingAnnouncerCallActivity activity;
    public final Dialog dialog;

    public SettingSelectionClickListener(SettingAnnouncerCallActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This click writes nothing, so the label shows whatever pitch name was last saved.
        PreferenceTextBinder.bindPreferenceText(activity, R.string.textnormal,
                activity.prefs, "textview_speechpitchname", activity.speechPitchSelected);

        Toast.makeText(activity.context, "You've been successfully selected", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
