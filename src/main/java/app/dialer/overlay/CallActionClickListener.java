/*
 * Toggles a block entry for the incoming caller's number when a button on the caller-info overlay
 * is clicked, closing that overlay first. It reads the number from the receiver's static field and
 * uses the contact database, where a block id of 0 means the number has no entry.
 */
package app.dialer.overlay;

import android.view.View;

import app.garvivex.ContactHistoryDatabase;
import model.ContactInfo;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;
import com.app.live.mobile.location.receiver.CallerInfoDisconnectReceiver;

public class CallActionClickListener implements View.OnClickListener{

    public final ForeGroundServiceCallInfoDisconnect service;
    public final ContactHistoryDatabase contactDb;
    public final ContactInfo contactInfo;

    public CallActionClickListener(ForeGroundServiceCallInfoDisconnect service, ContactHistoryDatabase contactDb, ContactInfo contactInfo) {
        this.service = service;
        this.contactDb = contactDb;
        this.contactInfo = contactInfo;
    }

    @Override
    public void onClick(View view) {
        service.stopSelf();

        // toggles the blocked state of the incoming number
        if(contactDb.findContactBlockIdByNumber(CallerInfoDisconnectReceiver.incomingNumber)==0) {
            // Blocking stores the photo URI and name from contactInfo together with the incoming
            // number.
            contactDb.insertContactBlock(contactInfo.photoUri, contactInfo.name, CallerInfoDisconnectReceiver.incomingNumber);
        }else{
            // The lookup runs a second time to get the row id to delete, because the first result
            // was only compared and not kept.
            contactDb.deleteContactBlock(contactDb.findContactBlockIdByNumber(CallerInfoDisconnectReceiver.incomingNumber));
        }

    }

}
