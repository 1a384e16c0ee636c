package app.call2;

import com.app.live.mobile.location.ui.Activity.CodeActivity;

import callbacks.EventCallback;

public class CodeActivityCallback2 implements EventCallback {
    /**
     * Ignores events; the activity passed to the constructor is not kept.
     */
    public CodeActivityCallback2(CodeActivity codeActivity) {
    }

    @Override
    public void onEvent() {
    }
}
