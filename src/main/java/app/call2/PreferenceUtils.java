/*
 * Reads a string preference for the announcer settings screen. When the key is absent, it returns
 * the text of the string resource whose id is given.
 */
package app.call2;

import android.content.SharedPreferences;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public final class PreferenceUtils {

    public static String getPreferenceString(
            SettingAnnouncerCallActivity activity,
            int preferenceResourceInt,
            SharedPreferences prefs,
            String preferenceName
    ) {
        // The resource string is looked up on every call, even when the key is present.
        return String.valueOf(prefs.getString(preferenceName, activity.getResources().getString(preferenceResourceInt)));
    }
}
