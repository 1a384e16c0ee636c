/*
 * Handles the result of a Dexter multi-permission request made from CallOptionActivity. When every
 * requested permission is granted, it starts the call announcer. When any permission is
 * permanently denied, it opens the settings dialog through DialpadSettings. Rationale requests are
 * passed, with their token, to DialpadSettings.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallOptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

public class CallAnnouncerPermissionListener implements MultiplePermissionsListener {

    public final CallOptionActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The grant check and the denial check are separate ifs, not if/else. A report with one
        // permission permanently denied fails the first check, so it only shows the settings
        // dialog.
        if (report.areAllPermissionsGranted()) {
            activity.startCallAnnouncer();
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

    public CallAnnouncerPermissionListener(CallOptionActivity activity) {
        this.activity = activity;
    }
}
