/*
 * Handles the confirm button of a dialog on the option screen. It records in preferences that
 * default-dialer setup was accepted and closes the dialog. It then asks the system for the dialer
 * role if that role exists on the device and is not already held.
 */
package app.call2;

import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.OptionActivity;

public class DialerRoleRequestClickListener implements View.OnClickListener {
    public final OptionActivity activity;
    public final Dialog dialog;

    public DialerRoleRequestClickListener(OptionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag is saved before the role checks, so it stays true even if the role is
        // unavailable or the request is declined.
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putBoolean("CallDefaultPrefrence",true);
        activity.prefsEditor.apply();
        activity.prefsEditor.commit();
        dialog.dismiss();

        // RoleManager and ROLE_SERVICE were added in Android 10 (API 29).
        RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
        if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)){
            return;
        }
        // check if you're already the Dialer app
        if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
            Log.d("role", "role");
        }else {
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            // The user's answer returns to OptionActivity's onActivityResult with request code
            // 320.
            activity.startActivityForResult(intent, 320);
        }
    }
}
