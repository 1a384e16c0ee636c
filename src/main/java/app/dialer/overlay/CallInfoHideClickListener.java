/*
 * On click, hides the call layout and stops the call-info service, but only if the layout is
 * visible; clicks on a hidden or invisible layout do nothing.
 */
package app.dialer.overlay;

import android.view.View;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfo;

public class CallInfoHideClickListener implements View.OnClickListener {

    public final ForeGroundServiceCallInfo info;

    public CallInfoHideClickListener(ForeGroundServiceCallInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.callLayout.getVisibility() == View.VISIBLE) {
            info.callLayout.setVisibility(View.GONE);
            info.stopSelf();
        }
    }
}
