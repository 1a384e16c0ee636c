/*
 * Routes call audio to the speaker: on API 23 and later through the CallService instance's audio
 * route, on older releases by setting communication mode and turning the speakerphone on.
 */
package app.call2;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.CallAudioState;

import com.app.live.mobile.location.Service.CallService;
import com.app.live.mobile.location.ui.Activity.CallActivity;

public class SpeakerRouteRunnable implements Runnable {
    public final AudioManager audioManager;

    public SpeakerRouteRunnable(CallActivity activity, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        // CallService.instance must be non-null when this runs on API 23 or later; the
        // CallActivity argument is not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CallService.instance.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            return;
        }
        this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        this.audioManager.setSpeakerphoneOn(true);
    }
}
