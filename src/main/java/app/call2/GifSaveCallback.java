/*
 * Reacts to a finished GIF download started from CallerMainScreenActivity. On success it hides the
 * given button, builds the saved file's path and opens SetButtonStyleActivity with it. It then
 * rewrites the GIF, accept and decline entries of "Gif_ServicePrefrence", filling empty button
 * entries with the bundled default drawables. On failure it only dismisses the progress dialog.
 */
package app.call2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import ads.DialpadSettings;
import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import com.app.live.mobile.location.ui.Activity.SetButtonStyleActivity;
import download.DownloadError;
import download.DownloadListener;

import java.io.File;

public class GifSaveCallback implements DownloadListener {
    public final CallerMainScreenActivity activity;
    public final ImageView buttonView;
    /**
     * gifFile is the folder; gifFileName is appended after File.separator to form the full path.
     */
    public final File gifFile;
    public final String gifFileName;

    public GifSaveCallback(CallerMainScreenActivity activity, ImageView buttonView, File gifFile, String gifFileName) {
        this.activity = activity;
        this.buttonView = buttonView;
        this.gifFile = gifFile;
        this.gifFileName = gifFileName;
    }

    @Override
    public void onSubmitDone() {
        activity.progressDialog.dismiss();
        buttonView.setVisibility(View.GONE);
        // Example: folder File("gifs") and name "a.gif" give "gifs/a.gif" with Android's '/'
        // separator.
        activity.gifPath = gifFile + File.separator + gifFileName;
        activity.startActivity(new Intent(activity.context, SetButtonStyleActivity.class).putExtra("IntentGif", activity.gifPath));
        // gifPath is reused from here on, so the path must go into the intent first.
        activity.gifPath = activity.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE).getString("GifBitmap_prefrence", "");
        // getString returns the empty default when a key is absent, which is the case the checks
        // below replace.
        activity.gifName = activity.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE).getString("AcceptBtn_prefrence", "");
        activity.gifUrl = activity.getSharedPreferences("Gif_ServicePrefrence", Context.MODE_PRIVATE).getString("DeclineBtn_prefrence", "");
        // gifEditor must already exist on the activity, because it is not created in this
        // method.
        activity.gifEditor.putString("GifBitmap_prefrence", activity.gifPath);
        // An empty accept entry falls back to the URI of the bundled accept_0 drawable, built by
        // DialpadSettings.getResourceUri.
        if (activity.gifName.equalsIgnoreCase("")) {
            activity.gifName = DialpadSettings.getResourceUri(R.drawable.accept_0);
        }
        // An empty decline entry likewise falls back to the decline_0 drawable's URI.
        if (activity.gifUrl.equalsIgnoreCase("")) {
            activity.gifUrl = DialpadSettings.getResourceUri(R.drawable.decline_0);
        }
        activity.gifEditor.putString("AcceptBtn_prefrence", activity.gifName);
        activity.gifEditor.putString("DeclineBtn_prefrence", activity.gifUrl);
        activity.gifEditor.apply();
        activity.gifEditor.commit();
    }

    @Override
    public void onFailed(DownloadError error) {
        // A failure leaves buttonView visible and every preference untouched.
        activity.progressDialog.dismiss();
    }
}
