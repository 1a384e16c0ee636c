/*
 * Handles the first row of the SIM choice dialog. It dismisses the dialog, then calls
 * activity.number through callWithSim with SIM index 0.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.DialerPadActivity;

public class SimOneClickListener implements View.OnClickListener {

    public final DialerPadActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.callWithSim(activity.context, activity.number, 0);
    }

    public SimOneClickListener(DialerPadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
