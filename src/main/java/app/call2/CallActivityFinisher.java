/*
 * Closes the call screen whenever its stream emits. The event value is ignored, so any emission
 * finishes the CallActivity.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CallActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class CallActivityFinisher implements Consumer<Object> {
    public final CallActivity activity;

    public CallActivityFinisher(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        activity.finish();
    }
}
