/*
 * Handles the multi-permission result requested from LocationOptionActivity for the address
 * finder. If all permissions are granted, it starts FindAddressActivity. If any permission is
 * permanently denied, it opens the shared settings dialog. When a rationale is needed, the
 * PermissionToken and the activity go to DialpadSettings.showPermissionRationale. Each grant moves
 * the static DialpadSettings.adClickCount, the same counter the other permission listeners change,
 * so grants from different screens add to one count.
 */
package app.call2;

import android.content.Intent;

import ads.DialpadSettings;
import com.app.live.mobile.location.ui.Activity.FindAddressActivity;
import com.app.live.mobile.location.ui.Activity.LocationOptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import i4.a_2;

import java.util.List;

public class FindAddressPermissionListener implements MultiplePermissionsListener {
    public final LocationOptionActivity activity;

    public FindAddressPermissionListener(LocationOptionActivity activity) {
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

        // Granting and permanent denial are checked separately, so a mixed report can skip the new
        // screen and still show the settings dialog.
        if (report.areAllPermissionsGranted()) {
            // every third time an interstitial ad is also shown
            if (DialpadSettings.adClickCount == 2) {
                // Counts 0 and 1 only increment. At count 2 the counter returns to 0 and d is also
                // called on the activity's field, giving one such call every three grants.
                DialpadSettings.adClickCount = 0;
                activity.startActivity(new Intent(activity.context, FindAddressActivity.class));
                a_2 interstitialAd = activity.adManager.interstitialAd;
                // A null field just skips the call after FindAddressActivity has been started.
                if (interstitialAd != null) {
                    interstitialAd.d(activity);
                }
            } else {
                DialpadSettings.adClickCount++;
                activity.startActivity(new Intent(activity.context, FindAddressActivity.class));
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()){
            DialpadSettings.showSettingsDialog(activity);
        }
    }
}
