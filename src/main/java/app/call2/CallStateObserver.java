/*
 * Updates the CallActivity's screen for each call-state value it receives. It sets the status bar
 * colour, the state text, which of the ringing, answer, active and incoming layouts show, and
 * whether the in-call buttons can be used. It reads and writes fields the activity owns, including
 * the timer handler and runnable, so those views and fields must exist before the first event.
 * When the call is active it starts or restarts the timer. On disconnect it stops the timer and,
 * if a stored flag marks the call as outgoing, opens CallInfoActivity.
 */
package app.call2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.telecom.Call;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.live.mobile.location.R;
import com.app.live.mobile.location.ui.Activity.CallActivity;
import com.app.live.mobile.location.ui.Activity.CallInfoActivity;

import app.call.CallStateFormatter;
import io.reactivex.rxjava3.functions.Consumer;

public final class CallStateObserver implements Consumer<Object> {
    public final CallActivity activity;

    public CallStateObserver(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        // The event must be an Integer holding a Call.STATE_* constant; any other type makes the
        // cast throw ClassCastException.
        Integer state = (Integer) event;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Every event first sets the status bar to the primary colour. The active branch below
            // then overrides it with black, so these two steps must stay in this order.
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorprimary));
        }

        activity.callStateText.setText(CallStateFormatter.format(state));
        // Answer controls show only while ringing; every other state hides them.
        if (state == Call.STATE_RINGING) {
            if (activity.ringingLayout.getVisibility() == View.GONE) {
                activity.ringingLayout.setVisibility(View.VISIBLE);
            }
            activity.answerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.answerLayout.setVisibility(View.GONE);
        }
        // The dismiss button is visible for ringing and active calls and hidden for dialing,
        // disconnected and any other state.
        if (state == Call.STATE_RINGING || state == Call.STATE_ACTIVE) {
            activity.dismissButton.setVisibility(View.VISIBLE);
        } else {
            activity.dismissButton.setVisibility(View.GONE);
        }

        if (state == Call.STATE_ACTIVE) {
            activity.activeLayout.setVisibility(View.VISIBLE);
            activity.ringingLayout.setVisibility(View.GONE);
            if (activity.incomingLayout.getVisibility() == View.VISIBLE) {
                activity.incomingLayout.setVisibility(View.GONE);
            }
            activity.holdButton.setEnabled(true);
            activity.volumeButton.setEnabled(true);
            activity.muteButton.setEnabled(true);
            activity.keypadButton.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            }
            // Creating the handler only once, and otherwise removing pending posts, keeps a single
            // timer chain. A repeated ACTIVE event reposts the runnable instead of starting a
            // second one.
            if (activity.timerHandler == null) {
                activity.timerHandler = new Handler();
            } else {
                activity.timerHandler.removeCallbacks(activity.timerRunnable);
            }
            activity.timerHandler.postDelayed(activity.timerRunnable, 100);

        }
        if (state == Call.STATE_DISCONNECTED) {

            // A null handler means the timer never started. Clearing the field lets the next
            // ACTIVE event create a fresh handler.
            if (activity.timerHandler != null) {
                activity.timerHandler.removeCallbacks(activity.timerRunnable);
                activity.timerHandler = null;
            }

                SharedPreferences preferences = activity.appContext.getSharedPreferences("CallInfoPrefrence", Context.MODE_PRIVATE);
                // The flag defaults to false, so no summary screen opens when the key has never
                // been written.
                boolean outgoing = preferences.getBoolean("CallInfoOutgoingPrefrence", false);
                if (outgoing) {

                    Intent intent = new Intent(activity.appContext, CallInfoActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the summary in a new task and
                    // clears the existing one, so the call screen is not left behind it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("number", activity.phoneNumber);
                    intent.putExtra("start", activity.connectTimeMillis);
                    // The end time is the last value stored in lastTickMillis, not the time of
                    // this event.
                    intent.putExtra("end", activity.lastTickMillis);
                    activity.startActivity(intent);

            }
        }
        if (state == Call.STATE_DIALING) {
            if (activity.incomingLayout.getVisibility() == View.VISIBLE) {
                activity.incomingLayout.setVisibility(View.GONE);
            }
            activity.ringingLayout.setVisibility(View.GONE);
            activity.activeLayout.setVisibility(View.VISIBLE);
            // Dialing clears the selected state of all four toggles and disables them until an
            // ACTIVE event enables them again.
            activity.callTimerView.setText("Dialing...");
            activity.holdButton.setSelected(false);
            activity.muteButton.setSelected(false);
            activity.keypadButton.setSelected(false);
            activity.volumeButton.setSelected(false);
            activity.holdButton.setEnabled(false);
            activity.muteButton.setEnabled(false);
            activity.keypadButton.setEnabled(false);
            activity.volumeButton.setEnabled(false);
        }
    }
}
