// Stand-in for the Google Mobile Ads utility holding the main-thread handler.
package e5;

import android.os.Handler;
import android.os.Looper;

public class hq {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
