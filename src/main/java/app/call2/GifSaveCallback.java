package app.call2;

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
        // Runs on success. The progress dialog is closed and the button hidden before leaving.
        activity.progressDialog.dismiss();
        buttonView.setVisibility(View.GONE);
        // With gifFile "/d" and gifFileName "a.gif" this gives "/d/a.gif", which is passed as
        // "IntentGif".
        activity.preferenceKey = gifFile + File.separator + gifFileName;
        activity.startActivity(new Intent(activity.context, SetButtonStyleActivity.class).putExtra("IntentGif", activity.preferenceKey));
        // preferenceKey is reused from here on, so the path must go into the intent first.
        activity.preferenceKey = activity.prefs.getString("GifBitmap_prefrence", "");
        activity.stateLabel = activity.prefs.getString("AcceptBtn_prefrence", "");
        activity.statusText = activity.prefs.getString("DeclineBtn_prefrence", "");
        // prefsEditor must already exist on the activity, because it is not created in this
        // method.
        activity.prefsEditor.putString("GifBitmap_prefrence", activity.preferenceKey);
        // Empty accept or decline values fall back to the default drawable URIs, so both keys
        // always get a value.
        if (activity.stateLabel.equalsIgnoreCase("")) {
            activity.stateLabel = DialpadSettings.getResourceUri(R.drawable.accept_0);
        }
        if (activity.statusText.equalsIgnoreCase("")) {
            activity.statusText = DialpadSettings.getResourceUri(R.drawable.decline_0);
        }
        activity.prefsEditor.putString("AcceptBtn_prefrence", activity.stateLabel);
        activity.prefsEditor.putString("DeclineBtn_prefrence", activity.statusText);
        activity.prefsEditor.apply();
        activity.prefsEditor.commit();
    }

    @Override
    public void onFailed(DownloadError error) {

    }
}
