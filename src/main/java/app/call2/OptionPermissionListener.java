/*
 * Receives the result of a multi-permission request on the option screen. When every permission is
 * granted it continues to the default-call setup; when any permission is permanently denied it
 * offers the settings dialog.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.OptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

public class OptionPermissionListener implements MultiplePermissionsListener {
    public final OptionActivity activity;

    public OptionPermissionListener(OptionActivity optionActivity) {
        activity = optionActivity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            activity.CallDefaultPermissions();
        }
        // The two checks are separate ifs. A partial grant with no permanent denial therefore
        // reaches neither branch.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The helper receives the token so the request can later be continued or cancelled through
        // it.
        DialpadSettings.showPermissionRationale(activity, permissionToken);
    }
}
