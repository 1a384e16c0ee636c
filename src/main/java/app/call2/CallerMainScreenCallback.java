package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;

import callback.Callback;

/**
 * Callback that does nothing. The activity argument is not kept.
 */
public class CallerMainScreenCallback implements Callback {
    public CallerMainScreenCallback(CallerMainScreenActivity callerMainScreenActivity) {
    }

    @Override // callback.Callback
    public void onCallback() {
        // Nothing to do here.
    }
}
