package app.call2;

import android.content.Intent;

import com.app.live.mobile.location.Imageselection.ImagePickerActivity;
import com.app.live.mobile.location.ui.Activity.SetBackgroundActivity;

import app.dialer.BackgroundPicker;

/**
 * Takes the tapped cell of the background grid. The first cell opens the gallery picker. Any other
 * stores its drawable as the dialpad background ("DialpadGallery" "2": "DialpadImage" holds a
 * drawable id), tells the settings screen and closes the grid.
 */
public class SetBackgroundListener implements BackgroundPicker.Callback{

    public final SetBackgroundActivity activity;

    public SetBackgroundListener(SetBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackgroundPicked(int position, int drawableId) {
        if (position == 0) {
            activity.startActivity(new Intent(activity, ImagePickerActivity.class));
            return;
        }
        activity.preferences.edit().putString("DialpadImage", String.valueOf(drawableId)).putString("DialpadGallery", "2").apply();
        activity.sendBroadcast(new Intent("custom_shape_event"));
        activity.finish();
    }
}
