/*
 * Routes call audio away from the speaker: on API 23 and later through the CallService instance's
 * audio route, on older releases by turning the speakerphone off and putting the AudioManager in
 * communication mode.
 */
package app.call2;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.CallAudioState;

import com.app.live.mobile.location.Service.CallService;
import com.app.live.mobile.location.ui.Activity.CallActivity;

public class EarpieceRouteRunnable implements Runnable {
    public final AudioManager audioManager;

    public EarpieceRouteRunnable(CallActivity activity, AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        // CallService.instance must be non-null when this runs on API 23 or later; the
        // CallActivity argument is not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CallService.instance.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
            return;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
}
