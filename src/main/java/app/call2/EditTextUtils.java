package app.call2;

import android.widget.EditText;

public final class EditTextUtils {

    /**
     * The match is case-sensitive, and an empty text always matches.
     */
    public static boolean containsText(EditText editText, String text) {
        return editText.getText().toString().contains(text);
    }
}
