/*
 * Receives download progress for the caller-more screen. It computes a whole-number percentage
 * from current and total bytes but keeps no result.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMoreScreenActivity;

import download.Progress;
import download.ProgressListener;

public class CallerMoreProgressListener implements ProgressListener {

    public CallerMoreProgressListener(CallerMoreScreenActivity activity) {
    }

    @Override
    public void onProgress(Progress progress) {
        long p = progress.currentBytes * 100L / progress.totalBytes;
    }
}
