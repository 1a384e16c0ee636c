package com.app.live.mobile.location.ui.Activity;

/**
 * Called when the user leaves a screen with Back (the after-call summary, the image picker). The
 * callers hand it nothing and use no result, and the screens close themselves, so there is nothing
 * left for it to do.
 */
public final class AppExitHelper {

    public static void onExit() {
    }
}
