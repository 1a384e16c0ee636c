/*
 * Forwards a tap on any view to the held spinner through performClick. This opens the spinner's
 * dropdown as if the spinner itself had been tapped.
 */
package app.call2;

import android.view.View;
import android.widget.Spinner;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public class SpinnerClickListener2 implements View.OnClickListener {

    public final Spinner spinner;

    public SpinnerClickListener2(SettingAnnouncerCallActivity activity, Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }
}
