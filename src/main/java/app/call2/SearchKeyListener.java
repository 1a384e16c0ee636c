/*
 * Key listener that records in activity.isLoading whether the last key was Delete;
 * PhoneNumberTextWatcher reads the flag to avoid re-arming separators while deleting.
 */
package app.call2;

import android.view.KeyEvent;
import android.view.View;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

public class SearchKeyListener implements View.OnKeyListener {

    public final SearchNumberActivity activity;

    public SearchKeyListener(SearchNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            activity.isLoading = true;
        } else {
            activity.isLoading = false;
        }

        // Returning false leaves the key to normal handling, so the character is still typed or
        // deleted.
        return false;
    }
}
