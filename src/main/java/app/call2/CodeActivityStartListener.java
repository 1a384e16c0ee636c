/*
 * Event callback that takes a CodeActivity but neither keeps it nor does anything in onEvent.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CodeActivity;

import callbacks.EventCallback;

public class CodeActivityStartListener implements EventCallback {
    public CodeActivityStartListener(CodeActivity codeActivity) {
    }

    @Override
    public void onEvent() {
    }
}
