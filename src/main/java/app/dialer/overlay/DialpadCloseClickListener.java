/*
 * Turns the floating dialpad off on click: it clears the static enabled flag, unchecks the
 * settings screen's switch and stops the dialpad service.
 */
package app.dialer.overlay;

import android.view.View;

import ads.DialpadSettings;

import com.app.live.mobile.location.Service.ForeGroundServiceDialPad;
import com.app.live.mobile.location.ui.Activity.SettingDialpadActivity;

public class DialpadCloseClickListener implements View.OnClickListener {

    public final ForeGroundServiceDialPad pad;

    public DialpadCloseClickListener(ForeGroundServiceDialPad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View v) {
        DialpadSettings.floatingDialpadEnabled = false;
        // switchFloating is a static view held by the settings activity, so it must be set before
        // this runs or the call throws.
        SettingDialpadActivity.switchFloating.setChecked(false);
        pad.stopSelf();
    }
}
