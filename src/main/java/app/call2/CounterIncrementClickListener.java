/*
 * Raises a counter by 100 on each click and shows the new value. The counter lives in a
 * one-element array, so whoever holds the same array sees the change.
 */
package app.call2;

import android.view.View;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class CounterIncrementClickListener implements View.OnClickListener {
    public final TextView valueView;
    public final int[] counter;

    public CounterIncrementClickListener(SettingAnnouncerCallActivity activity, int[] counter,
                                         TextView valueView) {
        this.counter = counter;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        // Steps only from values in 0..999; for example, 900 becomes 1000, after which further
        // clicks do nothing.
        if (counter[0] >= 0 && counter[0] < 1000) {
            counter[0] += 100;
            valueView.setText(counter[0] + "");
        }
    }
}
