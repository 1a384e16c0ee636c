/*
 * Puts an EditText's current text into the intent as a string extra under the given name. It
 * returns the same intent, so calls can be chained.
 */
package app.call2;

import android.content.Intent;
import android.widget.EditText;

public final class IntentUtils {
    public static Intent putTextExtra(
            EditText editText,
            Intent intent,
            String name
    ) {
        return intent.putExtra(name, editText.getText().toString());
    }
}
