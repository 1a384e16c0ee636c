/*
 * Sets a TextView's text colour from a colour resource id resolved through
 * SettingDialpadActivity's resources; an unknown id makes getColor throw
 * Resources.NotFoundException.
 */
package app.call2;

import android.widget.TextView;

import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public final class DialpadTextColorHelper {
    public static void setTextColorFromResource(SettingDialpadActivity activity, int colorResource, TextView view){
        view.setTextColor(activity.getResources().getColor(colorResource));
    }
}
