/*
 * Handles the Dexter permission result for CallInfoActivity. On a full grant it closes the info
 * screen and opens DialerPadActivity with the number to dial. On a permanent denial it shows the
 * settings dialog, and it forwards rationale requests with their token to DialpadSettings.
 */
package app.call2;

import android.content.Intent;

import com.app.live.mobile.location.ui.Activity.CallInfoActivity;
import com.app.live.mobile.location.ui.Activity.DialerPadActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

public class CallInfoPermissionListener implements MultiplePermissionsListener {

    public final CallInfoActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // finish() and finishAndRemoveTask() both run before startActivity, so the info screen
            // is already on its way out when the dialer opens.
            activity.finish();
            activity.finishAndRemoveTask();
            // The dialer is started from activity.context and carries activity.number under the
            // "CallInfoDialing" extra.
            activity.startActivity(new Intent(activity.context, DialerPadActivity.class).putExtra("CallInfoDialing", activity.number));

        }
        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);

        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        DialpadSettings.showPermissionRationale(activity, token);
    }

    public CallInfoPermissionListener(CallInfoActivity activity) {
        this.activity = activity;
    }
}
