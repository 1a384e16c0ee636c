/*
 * Live-search watcher that re-filters the activity's country adapter with the lower-cased text of
 * a TextView after each edit, taking the same steps as SearchFilterClickListener but leaving the
 * keyboard open.
 */
package app.call2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

import java.util.ArrayList;

public class SearchFilterTextWatcher implements TextWatcher {

    public final SearchNumberActivity activity;
    public final ArrayList list;
    public final TextView view;

    public SearchFilterTextWatcher(SearchNumberActivity activity, ArrayList list, TextView view) {
        this.activity = activity;
        this.list = list;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no list or adapter, every edit shows the "Empty List" toast again.
        if (list != null && activity.countryAdapter != null) {
            try {
                // Reads the text from the stored TextView, not from s; Filter.filter runs its work
                // asynchronously, and any exception raised here is ignored.
                activity.countryAdapter.getFilter().filter(view.getText().toString().toLowerCase());
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(activity.context, "Empty List", Toast.LENGTH_SHORT).show();
        }
    }
}
