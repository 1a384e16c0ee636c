/*
 * Reports whether a string equals a string resource, ignoring case, resolving the resource through
 * the activity.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public final class StringMatchHelper {
    public static boolean matchesResourceString(
            SettingAnnouncerCallActivity activity,
            int stringResId,
            String targetString) {
        String resourceString = activity.getResources().getString(stringResId);
        // equalsIgnoreCase is called on targetString, so a null targetString throws
        // NullPointerException.
        return targetString.equalsIgnoreCase(resourceString);
    }
}
