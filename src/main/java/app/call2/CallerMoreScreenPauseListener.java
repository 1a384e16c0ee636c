/*
 * Receives pause callbacks for the caller-more screen and takes no action; the activity passed in
 * is not kept.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMoreScreenActivity;

import callbacks.PauseListener;

public class CallerMoreScreenPauseListener implements PauseListener {

    public CallerMoreScreenPauseListener(CallerMoreScreenActivity activity) {
    }

    @Override
    public void onPause() {
    }
}
