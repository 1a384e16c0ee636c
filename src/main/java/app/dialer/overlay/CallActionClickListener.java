package app.dialer.overlay;

import android.view.View;

import app.garvivex.ContactHistoryDatabase;
import model.ContactInfo;

import com.app.live.mobile.location.Service.ForeGroundServiceCallInfoDisconnect;
import com.app.live.mobile.location.receiver.CallerInfoDisconnectReceiver;

public class CallActionClickListener implements View.OnClickListener{

    public final ForeGroundServiceCallInfoDisconnect service;
    public final ContactHistoryDatabase callController;
    public final ContactInfo dialRequest;

    public CallActionClickListener(ForeGroundServiceCallInfoDisconnect service, ContactHistoryDatabase callController, ContactInfo dialRequest) {
        this.service = service;
        this.callController = callController;
        this.dialRequest = dialRequest;
    }

    @Override
    public void onClick(View arg0) {
        // stopSelf only requests a stop, so the toggle below still runs.
        service.stopSelf();

        // toggles the blocked state of the incoming number
        if(callController.findContactBlockIdByNumber(CallerInfoDisconnectReceiver.incomingNumber)==0) {
            // Blocking stores the photo URI and name from dialRequest together with the incoming
            // number.
            callController.insertContactBlock(dialRequest.photoUri, dialRequest.name, CallerInfoDisconnectReceiver.incomingNumber);
        }else{
            // The block id is looked up again here to find the row to delete.
            callController.deleteContactBlock(callController.findContactBlockIdByNumber(CallerInfoDisconnectReceiver.incomingNumber));
        }

    }

}
