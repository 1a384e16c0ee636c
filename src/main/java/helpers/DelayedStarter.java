package helpers;

import android.app.Activity;

/**
 * Posted by DialerPadActivity 500 ms after the screen is created. Nothing in the screen waits for
 * it and no code tells what it started, so it starts nothing.
 */
public class DelayedStarter implements Runnable {

    public DelayedStarter(Activity activity) {
    }

    @Override
    public void run() {
    }
}
