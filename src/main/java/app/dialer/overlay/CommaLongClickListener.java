/*
 * A long press appends a comma to the end of the dialpad's number field and consumes the event;
 * unlike clearing, no key feedback is played.
 */
package app.dialer.overlay;

import android.view.View;

import com.app.live.mobile.location.Service.ForeGroundServiceDialPad;

public class CommaLongClickListener implements View.OnLongClickListener{
    public final ForeGroundServiceDialPad pad;

    public CommaLongClickListener(ForeGroundServiceDialPad pad) {
        this.pad = pad;
    }

    @Override
    public boolean onLongClick(View v) {
        pad.numberInput.setText(pad.numberInput.getText().toString() + ",");
        return true;
    }
}
