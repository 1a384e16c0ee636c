/*
 * When the attached view is clicked, closes the caller-info overlay and opens an SMS view
 * addressed to the incoming caller's number, taken from the receiver's static field.
 */
package app.dialer.overlay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;
import com.app.live.mobile.location.receiver.CallerInfoDisconnectReceiver;

public class SmsClickListener implements View.OnClickListener {

    public final ForeGroundServiceCallInfoDisconnect service;

    public SmsClickListener(ForeGroundServiceCallInfoDisconnect service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.stopSelf();
        //send sms request
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + CallerInfoDisconnectReceiver.incomingNumber));
        // The sms_body extra is an empty string, so the message text starts blank.
        smsIntent.putExtra("sms_body", "");
        // Started from a service, so the activity needs a task of its own.
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(smsIntent);
    }
}
