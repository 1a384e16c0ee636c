/*
 * Shows download progress on the code screen as a "please wait" message followed by a percentage.
 */
package app.call2;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.CodeActivity;

import download.Progress;
import download.ProgressListener;

public class CodeProgressListener implements ProgressListener {
    public final CodeActivity activity;

    public CodeProgressListener(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Progress progress) {
        // The percentage is an integer; for example, 450 of 1000 bytes gives 45. From 99 upward
        // the text is left unchanged.
        long p = progress.currentBytes * 100L / progress.totalBytes;
        if (p < 99) {
            // The text view may be null, and the update is skipped in that case.
            if (activity.progressText != null) {

                activity.progressText.setText(activity.context.getResources().getString(R.string.pleasewait) + "" + (int) p + " %");
            }
        }
    }
}
