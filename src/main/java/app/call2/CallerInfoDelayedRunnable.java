package app.call2;

import com.app.live.mobile.location.ui.Activity.TrueCallerInfoActivity;

/**
 * Posted 500 ms after TrueCallerInfoActivity is created. The screen reads and writes its settings
 * itself and hands this task no work, so running it changes nothing.
 */
public class CallerInfoDelayedRunnable implements Runnable {

    public final TrueCallerInfoActivity activity;

    public CallerInfoDelayedRunnable(TrueCallerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
