/*
 * Static wrappers over android.os.Trace, where isEnabled checks for level 29 first because
 * Trace.isEnabled exists only from that level.
 */
package app.tracing;

import android.os.Build;
import android.os.Trace;

/**
 * Marks named sections in the system trace (android.os.Trace).
 */
public final class SectionTracer {

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
