/*
 * Dialog button handler that closes LiveLocatorActivity after dismissing its progress dialog if
 * that dialog is showing.
 */
package app.call2;

import android.content.DialogInterface;

import com.app.live.mobile.location.ui.Activity.LiveLocatorActivity;

public class LiveLocatorDialogCloseListener implements DialogInterface.OnClickListener {
    public final LiveLocatorActivity activity;

    public LiveLocatorDialogCloseListener(LiveLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null and isShowing checks let this run whether the progress dialog was never created
        // or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }
}
