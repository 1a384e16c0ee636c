/*
 * A long press plays the dialpad's key feedback and empties the number field; returning true
 * consumes the long press, so no click follows.
 */
package app.dialer.overlay;

import android.view.View;

import com.app.live.mobile.location.Service.ForeGroundServiceDialPad;

public class ClearLongClickListener implements View.OnLongClickListener{
    public final ForeGroundServiceDialPad pad;

    public ClearLongClickListener(ForeGroundServiceDialPad pad) {
        this.pad = pad;
    }

    @Override
    public boolean onLongClick(View v) {
        pad.playKeyFeedback();
        pad.numberInput.setText("");
        return true;
    }
}
