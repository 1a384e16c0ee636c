/*
 * Handles the multi-permission result requested from LocationOptionActivity for the live locator.
 * Once all permissions are granted, it starts LiveLocatorActivity. Any permanently denied
 * permission brings up the shared settings dialog. When a rationale is due, the PermissionToken
 * and the activity are handed to DialpadSettings.showPermissionRationale. Grants bump the static
 * DialpadSettings.adClickCount, shared with the other permission listeners, so the count is global
 * across these screens rather than per screen.
 */
package app.call2;

import android.content.Intent;

import ads.DialpadSettings;
import com.app.live.mobile.location.ui.Activity.LiveLocatorActivity;
import com.app.live.mobile.location.ui.Activity.LocationOptionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import i4.a_2;

import java.util.List;

public class LiveLocatorPermissionListener implements MultiplePermissionsListener {
    public final LocationOptionActivity activity;

    public LiveLocatorPermissionListener(LocationOptionActivity activity) {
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
        // The two report checks do not exclude each other: a partial grant starts nothing but can
        // still show the settings dialog.
        if (report.areAllPermissionsGranted()) {
            // every third time an interstitial ad is also shown
            if (DialpadSettings.adClickCount == 2) {
                // Reaching 2 resets the counter and adds the d call on the activity's field; lower
                // values are only incremented, so this happens once per three grants.
                DialpadSettings.adClickCount = 0;
                activity.startActivity(new Intent(activity.context, LiveLocatorActivity.class));
                a_2 interstitialAd = activity.adManager.interstitialAd;
                // With a null field only LiveLocatorActivity is started.
                if (interstitialAd != null) {
                    interstitialAd.d(activity);
                }
            } else {
                DialpadSettings.adClickCount++;
                activity.startActivity(new Intent(activity.context, LiveLocatorActivity.class));
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }
}
