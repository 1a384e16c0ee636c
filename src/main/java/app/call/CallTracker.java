package app.call;

import android.telecom.Call;

import app.logging.LogDispatcher;
import app.reactive.ValueSubject;

/**
 * Tracks the current Call that is active / relevant and allows listeners to
 * respond to changes of its state.
 */
public final class CallTracker {
    public static Call activeCall;
    public static final ValueSubject<Integer> stateSubject = new ValueSubject<>();

    /**
     * One callback shared by all tracked calls. It logs the call to every tree, then republishes
     * the new state.
     */
    public static final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            String message = call.toString();
            Object[] args = new Object[0];
            LogDispatcher.Tree[] trees = LogDispatcher.trees;
            for (LogDispatcher.Tree tree : trees) {
                tree.log(message, args);
            }
            stateSubject.emit(state);
        }
    };

    public final void setActiveCall(final Call call) {
        // Unregisters from the previous call first, so its changes stop reaching stateSubject. A
        // new call's current state is emitted at once. Passing null clears it.
        if (activeCall!=null) activeCall.unregisterCallback(callback);
        if (call!=null) {
            call.registerCallback(callback);
            stateSubject.emit(call.getState());
        }
        activeCall = call;
    }
}
