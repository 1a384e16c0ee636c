/*
 * Maps an android.telecom.Call state constant to the English label for the call screen; it keeps
 * no state.
 */
package app.call;

import android.telecom.Call;

/**
 * Text shown on the call screen for an android.telecom.Call state code.
 */
public final class CallStateFormatter {

    /**
     * Each known state returns a fixed, hard-coded label, so these are not translated; any other
     * value, including negative ones, falls to the default and reads "Unknown".
     */
    public static String format(int state) {
        switch (state) {
            case Call.STATE_NEW:
                return "New";
            case Call.STATE_DIALING:
                return "Dialing";
            case Call.STATE_RINGING:
                return "Incoming Call";
            case Call.STATE_HOLDING:
                return "On Hold";
            case Call.STATE_ACTIVE:
                return "Active";
            case Call.STATE_DISCONNECTED:
                return "Call Ended";
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                return "Select Account";
            case Call.STATE_CONNECTING:
                return "Connecting";
            case Call.STATE_DISCONNECTING:
                return "Disconnecting";
            default:
                return "Unknown";
        }
    }
}
