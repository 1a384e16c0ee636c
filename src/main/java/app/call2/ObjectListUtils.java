package app.call2;

import java.util.ArrayList;

import model.ButtonStyle;

public final class ObjectListUtils {

    // Adds the item and returns a fresh instance for the next entry.
    public static ButtonStyle addItem(ArrayList list, ButtonStyle item) {
        list.add(item);
        // The caller's item stays in the list. The returned instance is new and not yet added.
        return (new ButtonStyle());
    }
}
