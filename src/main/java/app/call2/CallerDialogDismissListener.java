/*
 * Click listener that closes the given dialog and then unchecks the activity's switchCallerScreen,
 * so the switch goes back to off whenever the dialog is dismissed this way.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;

public class CallerDialogDismissListener implements View.OnClickListener {
    public final CallerMainScreenActivity callerActivity;
    public final Dialog dialog;

    public CallerDialogDismissListener(CallerMainScreenActivity callerActivity, Dialog dialog) {
        this.callerActivity = callerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callerActivity.switchCallerScreen.setChecked(false);
    }
}
