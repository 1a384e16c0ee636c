/*
 * Implements EventCallback with an empty onEvent, so delivered events do nothing; the constructor
 * takes the activity but keeps no reference to it.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;

import callbacks.EventCallback;

public class CallerMainScreenCallback implements EventCallback {
    public CallerMainScreenCallback(CallerMainScreenActivity callerMainScreenActivity) {
    }

    @Override // callbacks.EventCallback
    public void onEvent() {
        // Nothing to do here.
    }
}
