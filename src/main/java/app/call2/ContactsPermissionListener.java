/*
 * Handles the result of a multi-permission request from NumberLocationActivity. When every
 * permission is granted and a number has been typed, it looks the number up at once if contacts
 * are already loaded. Otherwise it starts the background contacts load and shows a non-cancelable
 * progress dialog, storing the dialog and its text view on the activity. Permanent denial leads to
 * the settings dialog, and a rationale request is passed to DialpadSettings together with the
 * token.
 */
package app.call2;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.ImageView;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.NumberLocationActivity;
import com.bumptech.glide.Glide;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.DialpadSettings;
import app.contacts.ImageLoader;
import contacts.ContactsHelper;

public class ContactsPermissionListener implements MultiplePermissionsListener {
    public final NumberLocationActivity activity;

    public ContactsPermissionListener(NumberLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            String phoneNumber = activity.phoneNumberText.getText().toString();
            // Granted permissions alone aren't enough: an empty number or a null numberDatabase
            // leaves the screen unchanged.
            if (phoneNumber != null && !phoneNumber.isEmpty() && activity.numberDatabase != null) {

                // A null list means contacts were never loaded. A loaded list, even an empty one,
                // goes straight to the lookup instead of loading again.
                if (ContactsHelper.contacts != null) {
                    activity.lookupNumber(phoneNumber);
                } else {
                    // The task is started before the dialog is built, and it receives both the
                    // context and the activity.
                    new ContactsHelper.ContactsLoadTask(activity.context, activity).execute();
                    activity.progressDialog = new Dialog(activity);
                    // Non-cancelable, so back or an outside tap can't close it while contacts
                    // load.
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.getWindow().setGravity(Gravity.CENTER);
                    activity.progressDialog.setContentView(R.layout.dialog_progress);

                    ImageView iv_progress = activity.progressDialog.findViewById(R.id.iv_progress);
                    ImageLoader.loadImage(R.drawable.loading, Glide.with(activity.context), iv_progress);
                    activity.progressText = activity.progressDialog.findViewById(R.id.tv_text);
                    activity.progressText.setMaxEms(100);
                    activity.progressText.setText("Load contacts...");
                    activity.progressDialog.show();
                    activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                }
            }
        }
        // Checked separately from the grant branch, so it runs whenever any permission is
        // permanently denied.
        if (report.isAnyPermissionPermanentlyDenied()) {
            DialpadSettings.showSettingsDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        DialpadSettings.showPermissionRationale(activity, permissionToken);
    }
}
