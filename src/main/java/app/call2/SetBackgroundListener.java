package app.call2;

import com.app.live.mobile.location.ui.Activity.SetBackgroundActivity;

import app.dialer.BackgroundPicker;

/**
 * Holds the activity for BackgroundPicker.Callback. This class declares no methods of its own.
 */
public class SetBackgroundListener implements BackgroundPicker.Callback{

    public final SetBackgroundActivity activity;

    public SetBackgroundListener(SetBackgroundActivity activity) {
        this.activity = activity;
    }
}
