/*
 * Click handler that opens the given Spinner's dropdown by forwarding the click, so another view
 * can act as the spinner's trigger; the activity argument is not kept.
 */
package app.call2;

import android.view.View;
import android.widget.Spinner;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpinnerClickListener implements View.OnClickListener {

    public final Spinner spinner;

    public SpinnerClickListener(SettingAnnouncerCallActivity activity, Spinner delaySpinner) {
        this.spinner = delaySpinner;
    }

    @Override
    public void onClick(View view) {
        spinner.performClick();
    }
}
