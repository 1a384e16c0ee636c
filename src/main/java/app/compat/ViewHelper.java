package app.compat;

import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View helpers that work on every platform level.
 */
public final class ViewHelper {
    public static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    public static void setClipBounds(View view, Rect clipBounds) {
        view.setClipBounds(clipBounds);
    }
}
