/*
 * Shows a stored string preference in a TextView, falling back to a string resource when the key
 * is absent.
 */
package app.call2;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public final class PreferenceTextBinder {
    public static void bindPreferenceText(
            SettingAnnouncerCallActivity activity,
            int defaultResId,
            SharedPreferences prefs,
            String prefKey,
            TextView targetView) {

        String defaultValue = activity.getResources().getString(defaultResId);
        // The default is used only when the key is missing; a stored empty string is shown as is.
        String prefValue = prefs.getString(prefKey, defaultValue);
        // A key holding a non-string value makes getString throw ClassCastException.
        targetView.setText(String.valueOf(prefValue));
    }
}
