/*
 * Implements PauseListener with an empty onPause and ignores the activity given to its
 * constructor, so a reported pause has no effect.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import callbacks.PauseListener;

public class NoOpPauseListener implements PauseListener {
    public NoOpPauseListener(CallerMainScreenActivity activity) {
    }

    @Override
    public void onPause() {
    }
}
