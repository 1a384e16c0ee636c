package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import n3.c_2;

/**
 * Pausing needs no action, and the activity argument is not kept.
 */
public class NoOpPauseListener implements c_2 {
    public NoOpPauseListener(CallerMainScreenActivity activity) {
    }

    @Override
    public void onPause() {
    }
}
