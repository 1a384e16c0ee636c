package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import download.Progress;
import download.ProgressListener;

public class ProgressPercentListener implements ProgressListener {

    public ProgressPercentListener(CallerMainScreenActivity activity) {
    }
    @Override
    public void onProgress(Progress percent) {
        // Multiplying as a long first keeps precision, so 50 * 100 / 200 = 25; totalBytes of 0 throws.
        long percentage = percent.currentBytes * 100L / percent.totalBytes;
    }
}
