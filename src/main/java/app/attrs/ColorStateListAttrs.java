package app.attrs;

/**
 * The attributes of a color state list's item: 0 android:color, 1 android:alpha, 2 app:alpha.
 */
public final class ColorStateListAttrs {
    public static final int[] ITEM = androidx.core.R.styleable.ColorStateListItem;
}
