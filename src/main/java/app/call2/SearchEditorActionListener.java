/*
 * Keyboard action handler for the number search field that clicks the activity's go button when
 * the input method reports Done.
 */
package app.call2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SearchNumberActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchNumberActivity activity;

    public SearchEditorActionListener(SearchNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every action id returns true, so all editor actions, not only Done, are reported as
        // handled.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                activity.goButton.performClick();
                return true;
            default:
                return true;
        }
    }
}
