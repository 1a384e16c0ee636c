package app.call2;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Frees the player of a key-sound preview of the dialpad settings once the sound has played.
 */
public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

    public SoundCompletionListener(Activity activity) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
