/*
 * Sets a TextView's text colour from a colour resource id resolved through
 * SettingAnnouncerCallActivity's resources; an unknown id makes getColor throw
 * Resources.NotFoundException.
 */
package app.call2;

import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingAnnouncerCallActivity;

public final class TextColorHelper {
    public static void setTextColorFromResource(SettingAnnouncerCallActivity activity,int colorResource,TextView view){
        view.setTextColor(activity.getResources().getColor(colorResource));
    }
}
