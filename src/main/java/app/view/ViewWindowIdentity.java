package app.view;

import android.view.View;
import android.view.WindowId;

/**
 * The window identity that the view reports (level 18 and up).
 */
public class ViewWindowIdentity implements WindowIdentity {
    public final WindowId windowId;

    public ViewWindowIdentity(View view) {
        windowId = view.getWindowId();
    }
}
