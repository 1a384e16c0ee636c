/*
 * Closes the activity's fontDialog on a tap; fontDialog must be set before a click arrives, or
 * dismiss throws NullPointerException.
 */
package app.call2;

import android.view.View;

import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final SettingDialpadActivity activity;

    public DialogDismissClickListener(SettingDialpadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fontDialog.dismiss();
    }
}
