/*
 * Appends text to the given builder, then shows the builder's whole contents in the TextView.
 */
package app.dialer.overlay;

import android.widget.TextView;

public final class TextAppender {
    public static void appendText(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }
}
