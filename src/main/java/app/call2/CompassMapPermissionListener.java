/*
 * Handles the multi-permission result requested from LocationOptionActivity for the compass map.
 * When all permissions are granted, it opens CompassMapActivity. When any permission is
 * permanently denied, it shows the shared settings dialog. A needed rationale hands the
 * PermissionToken and the activity to DialpadSettings.showPermissionRationale. Grants advance the
 * static DialpadSettings.adClickCount, which is shared with the other permission listeners, so the
 * count carries over between screens.
 */
package app.call2;

import android.content.Intent;

import ads.DialpadSettings;
import com.app.live.mobile.location.ui.Activity.CompassMapActivity;
import com.app.live.mobile.location.ui.Activity.LocationOptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import i4.a_2;

import java.util.List;

public class CompassMapPermissionListener implements MultiplePermissionsListener {
    public final LocationOptionActivity activity;

    public CompassMapPermissionListener(LocationOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            List<PermissionRequest> permissions,
            PermissionToken token
    ) {
        DialpadSettings.showPermissionRationale(activity,token);
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Both checks below are independent: a partial grant opens nothing, while a permanent
        // denial still brings up the settings dialog.
        if (report.areAllPermissionsGranted()) {
            // every third time an interstitial ad is also shown
            if (DialpadSettings.adClickCount == 2) {
                // With the counter at 2 it goes back to 0 and d is also called on the activity's
                // field; at 0 or 1 it is only incremented, so the pattern repeats every three
                // grants.
                DialpadSettings.adClickCount = 0;
                activity.startActivity(new Intent(activity.context, CompassMapActivity.class));
                a_2 interstitialAd = activity.adManager.interstitialAd;
                // When the field is null only CompassMapActivity is started.
                if (interstitialAd != null) {
                    interstitialAd.d(activity);
                }
            } else {
                DialpadSettings.adClickCount++;
                activity.startActivity(new Intent(activity.context, CompassMapActivity.class));
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }
}
