// Stand-in for the Google Mobile Ads native ad with its icon. None is ever loaded.
package e5;

import android.graphics.drawable.Drawable;

public abstract class on extends m4.b_2 {
    public Icon c;

    public static class Icon {
        public Drawable b;
    }
}
