package app.compat;

import android.graphics.Rect;
import android.view.View;

/**
 * View helpers that work on every platform level.
 */
public final class ViewHelper {
    public static void setClipBounds(View view, Rect clipBounds) {
        view.setClipBounds(clipBounds);
    }
}
