/*
 * Handles the end of a submit on the code screen. Both outcomes dismiss the progress dialog. On
 * success it opens PincodeActivity and shows an interstitial ad once in every three successes,
 * tracked by the static DialpadSettings.adCounter.
 */
package app.call2;

import android.content.Intent;

import com.app.live.mobile.location.ui.Activity.CodeActivity;
import com.app.live.mobile.location.ui.Activity.PincodeActivity;

import ads.DialpadSettings;
import download.DownloadError;
import download.DownloadListener;

public class CodeActivityCallback implements DownloadListener {
    public final CodeActivity activity;

    public CodeActivityCallback(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitDone() {
        activity.progressDialog.dismiss();
        // The counter cycles 0, 1, 2. At 0 and 1 it only increments; at 2 it resets to 0 and also
        // shows the ad.
        if (DialpadSettings.adCounter == 2) {
            DialpadSettings.adCounter = 0;
            activity.startActivity(new Intent(activity.context, PincodeActivity.class));
            activity.adHelper.showInterstitial(activity);
        } else {
            DialpadSettings.adCounter++;
            activity.startActivity(new Intent(activity.context, PincodeActivity.class));
        }
    }

    @Override
    public void onFailed(DownloadError error) {
        // On failure only the dialog closes, and the user stays on the code screen.
        activity.progressDialog.dismiss();
    }
}
