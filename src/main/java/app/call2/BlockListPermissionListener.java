/*
 * Handles the result of a multi-permission request made from CallOptionActivity. Once all
 * requested permissions are granted, it opens BlockListActivity. When any permission is
 * permanently denied, it shows the shared settings dialog. A needed rationale passes the
 * PermissionToken, together with the activity, to DialpadSettings.showPermissionRationale. The
 * grant path reads and changes the static DialpadSettings.adClickCount, which the other permission
 * listeners in this package also use, so grants on any of those screens advance one shared count.
 */
package app.call2;

import android.content.Intent;

import ads.DialpadSettings;
import com.app.live.mobile.location.ui.Activity.BlockListActivity;
import com.app.live.mobile.location.ui.Activity.CallOptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import i4.a_2;

import java.util.List;

public class BlockListPermissionListener implements MultiplePermissionsListener {
    public final CallOptionActivity activity;

    public BlockListPermissionListener(CallOptionActivity activity) {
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
        // The grant check and the permanent-denial check are independent ifs. A report with some
        // permissions granted and one permanently denied opens nothing but still shows the
        // settings dialog.
        if (report.areAllPermissionsGranted()) {
            // every third time an interstitial ad is also shown
            if (DialpadSettings.adClickCount == 2) {
                // The counter cycles 0, 1, 2. Grants at 0 and 1 only increment it. At 2 it resets
                // to 0 and this branch also calls d on the field below, so the third, sixth and
                // later grants take this path.
                DialpadSettings.adClickCount = 0;
                activity.startActivity(new Intent(activity.context, BlockListActivity.class));
                a_2 interstitialAd = activity.adManager.interstitialAd;
                // A null field skips the call, and BlockListActivity has already been started
                // either way.
                if (interstitialAd != null) {
                    interstitialAd.d(activity);
                }
            } else {
                DialpadSettings.adClickCount++;
                activity.startActivity(new Intent(activity.context, BlockListActivity.class));
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }
}
