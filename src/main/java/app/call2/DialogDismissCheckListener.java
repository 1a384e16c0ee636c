/*
 * Closes the given dialog and sets the call announcer activity's switch back to unchecked. A tap
 * on this button therefore never leaves the switch on.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.CallAnnouncerActivity;

public class DialogDismissCheckListener implements View.OnClickListener {

    public final CallAnnouncerActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.callAnnouncerSwitch.setChecked(false);
    }

    public DialogDismissCheckListener(CallAnnouncerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
