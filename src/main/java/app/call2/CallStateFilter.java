/*
 * RxJava predicate that passes call-state values equal to Call.STATE_DISCONNECTED, shared through
 * one static instance.
 */
package app.call2;

import android.telecom.Call;

import io.reactivex.rxjava3.functions.Predicate;

// Matches the disconnected call state.
public final class CallStateFilter implements Predicate<Object> {
    public static final CallStateFilter INSTANCE = new CallStateFilter();

    @Override
    public final boolean test(Object callState) {
        // The value is unboxed, so a non-Integer throws ClassCastException and null throws
        // NullPointerException.
        return (Integer) callState == Call.STATE_DISCONNECTED;
    }

}
