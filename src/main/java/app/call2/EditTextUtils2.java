package app.call2;

import android.widget.EditText;

public final class EditTextUtils2 {

    /**
     * Counts the UTF-16 characters in the current text. An empty field gives 0.
     */
    public static int getTextLength(EditText editText) {
        return editText.getText().toString().length();
    }
}
