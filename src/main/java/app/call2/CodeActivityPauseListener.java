/*
 * Pause callback that takes a CodeActivity but neither keeps it nor does anything in onPause.
 */
package app.call2;

import com.app.live.mobile.location.ui.Activity.CodeActivity;

import callbacks.PauseListener;

public class CodeActivityPauseListener implements PauseListener {
    public CodeActivityPauseListener(CodeActivity codeActivity) {
    }

    @Override
    public void onPause() {
    }
}
