/*
 * Dials the number shown in codeText, followed by a fixed suffix, once the requested permissions
 * are granted. If the app holds the dialer role, it opens its own DialerPadActivity with the
 * number as an extra. Otherwise it hands the number to an ACTION_DIAL intent. Permanent denial
 * opens the settings dialog.
 */
package app.call2;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.app.live.mobile.location.ui.Activity.DialerPadActivity;
import com.app.live.mobile.location.ui.Activity.NumberLocationActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

public class NumberDialPermissionListener implements com.karumi.dexter.listener.multi.MultiplePermissionsListener {
    public final NumberLocationActivity activity;
    public final String numberSuffix;

    /**
     * numberSuffix is appended unchanged after the codeText text; for code 91 and suffix 12345 the
     * number becomes 9112345.
     */
    public NumberDialPermissionListener(NumberLocationActivity activity, String numberSuffix) {
        this.activity = activity;
        this.numberSuffix = numberSuffix;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        DialpadSettings.showPermissionRationale(activity, permissionToken);
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The version check comes first and && short-circuits, so ROLE_SERVICE is only looked
            // up on Android 10 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && ((RoleManager) activity.getSystemService(Context.ROLE_SERVICE)).isRoleHeld(RoleManager.ROLE_DIALER)) {
                // This app is the default dialer, so dial from its own dialer pad
                activity.startActivity(new Intent(activity.context, DialerPadActivity.class)
                        .putExtra("CallInfoDialing", activity.codeText.getText().toString() + numberSuffix));
            } else {
                // ACTION_DIAL only fills in the dial screen with the tel: number; the user still
                // has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + activity.codeText.getText().toString() + numberSuffix));
                activity.startActivity(intent);
            }
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }
}
