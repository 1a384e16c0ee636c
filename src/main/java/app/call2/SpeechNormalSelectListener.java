/*
 * Click handler that refreshes speechRateSelected from the stored "textview_speechratename" value,
 * shows a confirmation toast and closes the dialog passed in. It writes no preference itself, so
 * the view shows whatever an earlier choice saved.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpeechNormalSelectListener implements View.OnClickListener{
    public final SettingAnnouncerCallActivity activity;
    public final Dialog dialog;

    public SpeechNormalSelectListener(SettingAnnouncerCallActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With nothing saved under the key, the view shows the textnormal string.
        PreferenceTextBinder.bindPreferenceText(activity,R.string.textnormal, activity.prefs, "textview_speechratename", activity.speechRateSelected);
        Toast.makeText(activity.context, "You've been successfully selected", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
