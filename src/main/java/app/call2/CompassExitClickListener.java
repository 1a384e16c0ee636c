/*
 * Dialog button handler that closes a CompassMapActivity, first dismissing the activity's progress
 * dialog if one is showing.
 */
package app.call2;

import android.content.DialogInterface;

import com.app.live.mobile.location.ui.Activity.CompassMapActivity;

public class CompassExitClickListener implements DialogInterface.OnClickListener {

    public final CompassMapActivity activity;

    public CompassExitClickListener(CompassMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check covers an activity whose progress dialog was never created.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }
}
