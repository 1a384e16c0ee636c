package listeners;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;

/**
 * Posted 500 ms after CallerMainScreenActivity is created. Nothing in the app says what it has to
 * do then, so it does nothing.
 */
public class CallerScreenRunnable implements Runnable {

    public CallerScreenRunnable(CallerMainScreenActivity activity) {
    }

    @Override
    public void run() {
    }
}
