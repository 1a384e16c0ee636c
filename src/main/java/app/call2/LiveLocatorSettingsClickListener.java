/*
 * Dialog button handler that opens the system location-source settings screen from
 * LiveLocatorActivity, leaving the activity open underneath.
 */
package app.call2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.app.live.mobile.location.ui.Activity.LiveLocatorActivity;

public class LiveLocatorSettingsClickListener implements DialogInterface.OnClickListener {
    public final LiveLocatorActivity activity;

    public LiveLocatorSettingsClickListener(LiveLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // If no app handles ACTION_LOCATION_SOURCE_SETTINGS, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(myIntent);
    }
}
