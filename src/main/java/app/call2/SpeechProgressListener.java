/*
 * Drives repeated caller announcements. Each finished utterance bumps the activity's counter, and
 * while the counter is within announceRepeat, a background thread restores the volume when
 * required, waits announceDelay milliseconds and runs announceRunnable again. After the last
 * repeat the speech engine is stopped, and an error only restores the volume.
 */
package app.call2;

import android.speech.tts.UtteranceProgressListener;

import com.app.live.mobile.location.ui.Activity.CallActivity;

public class SpeechProgressListener extends UtteranceProgressListener {

    public final CallActivity activity;

    public SpeechProgressListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {

    }

    @Override
    public void onDone(String utteranceId) {
        // Starting from 0 with announceRepeat 2, the first two completions each schedule another
        // utterance and the third stops the engine.
        activity.announceCount = activity.announceCount + 1;
        if (activity.announceCount <= activity.announceRepeat) {
            // The sleep runs on a new thread rather than the speech callback thread, and
            // announceRunnable then runs on that new thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The volume is restored between repeats only in lower mode and when
                        // incoming sound is not muted.
                        if (activity.isLowerMode) {
                            if (!activity.isIncomingMuted) {
                                CallActivity.restoreVolume(activity);
                            }
                        }
                        Thread.sleep(activity.announceDelay);
                        activity.announceRunnable.run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return;
        }
        activity.textToSpeech.stop();
    }

    @Override
    public void onError(String utteranceId) {
        // An error stops the repeats, because no further utterance is scheduled.
        if (!activity.isIncomingMuted) {
            CallActivity.restoreVolume(activity);
        }
    }
}
