/*
 * Calls loadDefaultCountry on SearchNumberActivity whenever the dialog it is attached to is
 * dismissed, by whatever means.
 */
package app.call2;

import android.content.DialogInterface;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

public class SearchDismissListener implements DialogInterface.OnDismissListener {
    public final SearchNumberActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.loadDefaultCountry();
    }

    public SearchDismissListener(SearchNumberActivity activity) {
        this.activity = activity;
    }
}
