/*
 * Receives event callbacks for the caller-more screen; the constructor does not keep the activity,
 * and onEvent does nothing.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMoreScreenActivity;

import callbacks.EventCallback;

public class CallerMoreEventListener implements EventCallback {

    public CallerMoreEventListener(CallerMoreScreenActivity activity) {
    }

    @Override
    public void onEvent() {
    }
}
