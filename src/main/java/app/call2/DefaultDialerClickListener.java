/*
 * Runs on a tap in the default-dialer dialog. It records the choice in shared preferences and
 * closes the dialog. Then, through RoleManager, it asks the system to make this app the dialer if
 * that role exists and is not yet held; the request is started for result with code 320.
 */
package app.call2;

import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.CallAnnouncerActivity;

public class DefaultDialerClickListener implements View.OnClickListener {

    public final CallAnnouncerActivity activity;
    public final SharedPreferences preferences;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        activity.editor = preferences.edit();
        // The flag "CallDefaultPrefrence" is stored as true before the role check, so it stays
        // saved even when the role is unavailable or already held.
        activity.editor.putBoolean("CallDefaultPrefrence", true);
        activity.editor.apply();
        activity.editor.commit();
        dialog.dismiss();

        // RoleManager and ROLE_SERVICE exist only from API 29, so this path needs Android 10 or
        // later.
        RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
        // If the dialer role does not exist on the device, the method returns with the dialog
        // already closed and no request shown.
        if (!roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
            return;
        }
        if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
            // Your app is already holding the role.
            Log.d("role", "role");
        } else {
            Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            // The request code 320 is what the activity's result handling sees when the role
            // dialog returns.
            activity.startActivityForResult(roleRequestIntent, 320);
        }
    }

    public DefaultDialerClickListener(CallAnnouncerActivity activity, SharedPreferences preferences, Dialog dialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }
}
