/*
 * Static helpers that read an EditText's current text as a String, either to test for a substring
 * or to get its length.
 */
package app.call2;

import android.widget.EditText;

public final class EditTextUtils {

    public static boolean containsText(EditText editText, String text) {
        return editText.getText().toString().contains(text);
    }

    public static int getTextLength(EditText editText) {
        return editText.getText().toString().length();
    }
}
