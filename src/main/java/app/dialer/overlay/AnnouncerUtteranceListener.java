/*
 * Plays a text-to-speech announcement a set number of times. Each time an utterance finishes, it
 * raises the announcer's counter. While the counter is within repeatCount, it waits the
 * announcer's delay on a new thread and speaks again. Once the count is passed, it stops the
 * announcer service. All state (counter, limits, flags, context) lives on the announcer and is
 * read and written here directly.
 */
package app.dialer.overlay;

import android.content.Intent;
import android.speech.tts.UtteranceProgressListener;

import com.app.live.mobile.location.Service.ForeGroundServiceCallAnnouncer;

public class AnnouncerUtteranceListener extends UtteranceProgressListener {

    public final ForeGroundServiceCallAnnouncer announcer;

    public AnnouncerUtteranceListener(ForeGroundServiceCallAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public void onStart(String utteranceId) {}

    @Override
    public void onDone(String utteranceId) {
        // repeat the announcement until the configured count is reached
        if (++announcer.mode <= announcer.repeatCount) {
            // A separate thread runs the sleep, so the wait does not block the thread that
            // delivered the callback.
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (announcer.lowerMode && !announcer.soundOn) {
                            ForeGroundServiceCallAnnouncer.restoreVolume(announcer);
                        }
                        Thread.sleep(announcer.delay);
                        announcer.speakRunnable.run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            announcer.context.stopService(new Intent(announcer.context, ForeGroundServiceCallAnnouncer.class));
        }
    }

    @Override
    public void onError(String utteranceId) {
        // On error the volume is put back if sound was not on, but nothing is spoken again and the
        // service is not stopped here.
        if (!announcer.soundOn) {
            ForeGroundServiceCallAnnouncer.restoreVolume(announcer);
        }
    }
}
