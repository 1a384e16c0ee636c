/*
 * Opens SearchNumberActivity each time all requested permissions are granted. It uses the shared
 * static DialpadSettings.interstitialCounter to decide when to also call the ad manager's
 * interstitial. Permanent denial shows the settings dialog, and rationale requests go to
 * DialpadSettings.
 */
package app.call2;

import android.content.Intent;

import com.app.live.mobile.location.ui.Activity.OptionActivity;
import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;
import i4.a_2;

// Search permission listener
public class SearchPermissionListener implements com.karumi.dexter.listener.multi.MultiplePermissionsListener {
    public final OptionActivity activity;

    public SearchPermissionListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        DialpadSettings.showPermissionRationale(activity, permissionToken);
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {

            // Every third search opening also shows the interstitial
            if (DialpadSettings.interstitialCounter == 2) {
                DialpadSettings.interstitialCounter = 0;
                activity.startActivity(new Intent(activity.context, SearchNumberActivity.class));

                // The search screen opens even when no interstitial is loaded.
                if (activity.adManager.interstitialAd != null) {
                    activity.adManager.interstitialAd.d(activity);
                }
            } else {
                DialpadSettings.interstitialCounter++;
                activity.startActivity(new Intent(activity.context, SearchNumberActivity.class));
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }
}
