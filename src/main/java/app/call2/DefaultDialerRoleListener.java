/*
 * On click, records in preferences that the default-dialer prompt was accepted and closes the
 * dialog. It then asks the system to make this app the default dialer, but only when that role
 * exists and isn't already held.
 */
package app.call2;

import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;

public class DefaultDialerRoleListener implements View.OnClickListener {
    public final CallerMainScreenActivity callerActivity;
    public final SharedPreferences preferences;
    public final Dialog dialog;

    public DefaultDialerRoleListener(CallerMainScreenActivity callerActivity, SharedPreferences preferences, Dialog dialog) {
        this.callerActivity = callerActivity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag is saved before any role check, so it stays true even if the role is
        // unavailable or the user declines the system request.
        callerActivity.gifEditor = preferences.edit();
        callerActivity.gifEditor.putBoolean("CallDefaultPrefrence", true);
        callerActivity.gifEditor.apply();
        callerActivity.gifEditor.commit();
        dialog.dismiss();

        RoleManager roleManager = (RoleManager) callerActivity.getSystemService(Context.ROLE_SERVICE);
        if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
            // The role isn't available on this device.
            return;
        }
        if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
            Log.d("role", "role");
            // The app already holds the role.
        } else {
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            // Request code 320 identifies this role request when the result returns to the
            // activity.
            callerActivity.startActivityForResult(intent, 320);
        }
    }
}
