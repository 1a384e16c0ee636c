/*
 * Receives the outcome of OptionActivity's permission request and routes it. A full grant moves on
 * to activity.DialerPadPermissions, a permanent denial opens the settings dialog, and a rationale
 * request shows DialpadSettings' explanation dialog with the request token.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.OptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

/**
 * Handles OptionActivity's dialer-pad permission check: once every permission is granted, the
 * special grants and the dialer pad follow in DialerPadPermissions.
 */
public class OptionDialerPermissionListener implements MultiplePermissionsListener {
    public final OptionActivity activity;

    public OptionDialerPermissionListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.DialerPadPermissions();
        }
        // Checked separately from the grant branch; when permissions are only denied for now,
        // neither branch runs and nothing happens until the next request.
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // The token goes to the dialog, whose buttons continue or cancel the pending request.
        DialpadSettings.showPermissionRationale(activity, token);
    }
}
