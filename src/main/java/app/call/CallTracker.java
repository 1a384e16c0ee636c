package app.call;

import android.telecom.Call;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import timber.log.Timber;

/**
 * Tracks the current Call that is active / relevant and allows listeners to
 * respond to changes of its state.
 */
public final class CallTracker {
    public static Call activeCall;
    public static final BehaviorSubject<Integer> stateSubject = BehaviorSubject.create();

    /**
     * One callback shared by all tracked calls. It logs the call to every tree, then republishes
     * the new state.
     */
    public static final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            Timber.d(call.toString());
            stateSubject.onNext(state);
        }
    };

    public final void setActiveCall(final Call call) {
        // Unregisters from the previous call first, so its changes stop reaching stateSubject. A
        // new call's current state is emitted at once. Passing null clears it.
        if (activeCall!=null) activeCall.unregisterCallback(callback);
        if (call!=null) {
            call.registerCallback(callback);
            stateSubject.onNext(call.getState());
        }
        activeCall = call;
    }
}
