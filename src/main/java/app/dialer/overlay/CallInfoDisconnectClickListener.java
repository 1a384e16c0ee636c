/*
 * Closes the caller-info overlay by stopping its service whenever the attached view is clicked.
 */
package app.dialer.overlay;

import android.view.View;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;

public class CallInfoDisconnectClickListener implements View.OnClickListener{

    public final ForeGroundServiceCallInfoDisconnect service;

    public CallInfoDisconnectClickListener(ForeGroundServiceCallInfoDisconnect service) {
        this.service = service;
    }

    @Override
    public void onClick(View arg0) {
        service.stopSelf();
    }
}
