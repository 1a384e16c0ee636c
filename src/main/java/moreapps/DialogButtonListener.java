package moreapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The OK button of the exit screen's "no connection" alert: closes the alert.
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {

    public final AlertDialog dialog;

    public DialogButtonListener(Activity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
