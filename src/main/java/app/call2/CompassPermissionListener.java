/*
 * Toggles the compass screen's camera preview once a Dexter permission request is fully granted.
 * It flips the activity's cameraEnabled flag, shows or hides the surface and flash views together,
 * and swaps the camera button icon to match. A permanent denial opens the settings dialog instead,
 * and rationale requests go to DialpadSettings with their token.
 */
package app.call2;

import android.view.View;
import android.widget.ImageView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.CompassMapActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

public class CompassPermissionListener implements MultiplePermissionsListener {
    public final CompassMapActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The camera button is looked up again on each grant and stored in
            // activity.cameraView, so the icon swap below never relies on it having been set
            // elsewhere.
            activity.cameraView = (ImageView) activity.findViewById(R.id.iv_camera);

            // Each granted report acts as a toggle. false becomes true and shows both views with
            // ic_camera_off. true becomes false and hides both views (GONE) with ic_camera_on. Two
            // grants in a row therefore return to the starting state.
            if (!activity.cameraEnabled) {
                activity.cameraEnabled = true;
                activity.surfaceView.setVisibility(View.VISIBLE);
                activity.flashView.setVisibility(View.VISIBLE);
                activity.cameraView.setImageResource(R.drawable.ic_camera_off);
            } else {
                activity.cameraEnabled = false;
                activity.surfaceView.setVisibility(View.GONE);
                activity.flashView.setVisibility(View.GONE);
                activity.cameraView.setImageResource(R.drawable.ic_camera_on);
            }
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

    public CompassPermissionListener(CompassMapActivity activity) {
        this.activity = activity;
    }
}
