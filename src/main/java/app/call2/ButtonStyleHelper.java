/*
 * Gives a TextView on SettingAnnouncerCallActivity a look by setting a background drawable and a
 * text colour resolved from the activity's resources.
 */
package app.call2;

import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public final class ButtonStyleHelper {
    public static void applyButtonStyle(
            TextView button,
            int backgroundResId,
            SettingAnnouncerCallActivity activity,
            int textColorResId) {

        button.setBackgroundResource(backgroundResId);

        // getColor turns the colour resource id into an ARGB int and throws
        // Resources.NotFoundException for an unknown id.
        button.setTextColor(activity.getResources().getColor(textColorResId));
    }
}
