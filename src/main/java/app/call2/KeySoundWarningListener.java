/*
 * Shows a short toast asking the user to pick a key sound, then dismisses soundDialog, which must
 * already be set or dismiss throws NullPointerException.
 */
package app.call2;

import android.view.View;
import android.widget.Toast;

import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public class KeySoundWarningListener implements View.OnClickListener{
    public final SettingDialpadActivity activity;

    public KeySoundWarningListener(SettingDialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.context, "Please select key Sound..", Toast.LENGTH_SHORT).show();
        activity.soundDialog.dismiss();
    }
}
