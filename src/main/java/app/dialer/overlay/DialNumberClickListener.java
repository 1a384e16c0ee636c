/*
 * When the overlay button is clicked, opens the system dialer prefilled with the incoming caller's
 * number and closes the overlay. If the number has a block entry in the contact database, it shows
 * a short toast instead and the overlay stays open.
 */
package app.dialer.overlay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.garvivex.ContactHistoryDatabase;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;
import com.app.live.mobile.location.receiver.CallerInfoDisconnectReceiver;

public class DialNumberClickListener implements View.OnClickListener {

    public final ForeGroundServiceCallInfoDisconnect service;
    public final ContactHistoryDatabase contactDb;

    public DialNumberClickListener(ForeGroundServiceCallInfoDisconnect service, ContactHistoryDatabase contactDb) {
        this.service = service;
        this.contactDb = contactDb;
    }

    @Override
    public void onClick(View view) {
     // only numbers that are not blocked are handed to the dialer
     if(contactDb.findContactBlockIdByNumber(CallerInfoDisconnectReceiver.incomingNumber)==0) {
         service.stopSelf();
         // ACTION_DIAL only fills in the dialer; no call is placed until the user confirms there.
         Intent intent = new Intent(Intent.ACTION_DIAL);
         intent.setData(Uri.parse("tel:" + CallerInfoDisconnectReceiver.incomingNumber));
         // NEW_TASK is required because the activity is started from a service, which has no task
         // of its own.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         service.startActivity(intent);
     }else {
         Toast.makeText(service.context, "This Number Is Blocked... ", Toast.LENGTH_SHORT).show();
     }
    }
}
