/*
 * Handles the second row of the SIM choice dialog. It dismisses the dialog, then calls
 * activity.number through callWithSim with SIM index 1.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.DialerPadActivity;

public class SimTwoClickListener implements View.OnClickListener {

    public final DialerPadActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.callWithSim(activity.context, activity.number, 1);
    }

    public SimTwoClickListener(DialerPadActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
