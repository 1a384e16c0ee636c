/*
 * Once the dialer's Dexter permission request is fully granted, builds and shows a SIM choice
 * dialog. Its two rows hand the call to SimOneClickListener and SimTwoClickListener, which dial
 * activity.number with SIM index 0 or 1. A permanent denial opens the settings dialog, and
 * rationale requests go to DialpadSettings with their token.
 */
package app.call2;

import android.app.Dialog;
import android.widget.RelativeLayout;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.DialerPadActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;

public class DialerPermissionListener implements MultiplePermissionsListener {

    public final DialerPadActivity activity;

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // A new dialog is built on every granted report. setCancelable(true) lets the user
            // close it without placing a call.
            final Dialog dialog = new Dialog(activity);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_sim);
            RelativeLayout sim1 = (RelativeLayout) dialog.findViewById(R.id.rl_sim_one);
            RelativeLayout sim2 = (RelativeLayout) dialog.findViewById(R.id.rl_sim_two);

            // Both row listeners share this one dialog instance, so either row can dismiss it
            // before dialing.
            sim1.setOnClickListener(new SimOneClickListener(activity, dialog));

            sim2.setOnClickListener(new SimTwoClickListener(activity, dialog));
            dialog.show();
            // The window is reached after show(). Its default background is replaced with
            // transparent, so only what dialog_sim itself draws is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        //check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        DialpadSettings.showPermissionRationale(activity, token);
    }

    public DialerPermissionListener(DialerPadActivity activity) {
        this.activity = activity;
    }
}
