/*
 * Search button handler that filters the activity's country adapter by the lower-cased text of the
 * given TextView, or shows an "Empty List" toast when the list or adapter is missing, then hides
 * the keyboard.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ads.DialpadSettings;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

import java.util.ArrayList;

public class SearchFilterClickListener implements View.OnClickListener {

    public final SearchNumberActivity activity;
    public final ArrayList list;
    public final TextView view;

    public SearchFilterClickListener(SearchNumberActivity activity, ArrayList list, TextView view) {
        this.activity = activity;
        this.list = list;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The list is only checked for null; filtering goes through the adapter's Filter, and any
        // exception thrown here is swallowed.
        if (list != null && activity.countryAdapter != null) {
            try {
                activity.countryAdapter.getFilter().filter(view.getText().toString().toLowerCase());
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(activity.context, "Empty List", Toast.LENGTH_SHORT).show();
        }

        // The keyboard is hidden on both paths.
        DialpadSettings.hideKeyboard(activity);
    }
}
