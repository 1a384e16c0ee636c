/*
 * Dialog button handler that closes the dialog and opens the system location settings screen from
 * the CompassMapActivity.
 */
package app.call2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.app.live.mobile.location.ui.Activity.CompassMapActivity;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public final CompassMapActivity activity;

    public LocationSettingsClickListener(CompassMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_LOCATION_SOURCE_SETTINGS opens the system screen where location services can be
        // switched on.
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(settingsIntent);
    }
}
