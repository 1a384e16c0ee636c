/*
 * Plus-button handler that raises a one-element counter and shows the new value in a TextView; the
 * activity argument is not kept.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class DelayIncrementListener implements View.OnClickListener {
    public final int[] delays;
    public final TextView view;

    public DelayIncrementListener(SettingAnnouncerCallActivity activity, int[] delays, TextView view) {
        this.delays = delays;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only values 0 to 5 step up, so the counter stops at 6: 5 becomes 6, and later clicks do
        // nothing.
        if (delays[0] >= 0 && delays[0] < 6) {
            delays[0]++;
            view.setText("" + delays[0]);
        }
    }
}
