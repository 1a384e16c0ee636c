/*
 * Closes the given dialog when its button is clicked. Nothing else changes, and the activity
 * passed in is not kept.
 */
package app.call2;

import android.app.Dialog;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.OptionActivity;

public class OptionDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public OptionDialogDismissListener(OptionActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
