/*
 * Runs the country search when the keyboard's search action fires. The typed text is lowercased
 * and fed to the activity's country adapter filter. The keyboard is then hidden through
 * DialpadSettings.
 */
package app.call2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

import java.util.ArrayList;

import ads.DialpadSettings;

public class SearchFilterActionListener implements TextView.OnEditorActionListener {
    public final SearchNumberActivity activity;
    public final ArrayList list;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Filtering needs both the list given at construction and activity.countryAdapter
                // to be non-null. Otherwise an "Empty List" toast is shown instead.
                if (list != null && activity.countryAdapter != null) {
                    try {
                        activity.countryAdapter.getFilter().filter(v.getText().toString().toLowerCase());
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(activity.context, "Empty List", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden whether the filter ran or the toast was shown.
                DialpadSettings.hideKeyboard(activity);
            // The search case has no break and falls into default, so every action id returns true
            // and the event counts as handled.
            default:
                return true;
        }
    }

    public SearchFilterActionListener(SearchNumberActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }
}
