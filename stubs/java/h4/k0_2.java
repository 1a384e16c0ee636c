// Stand-in for the Google Mobile Ads logger: writes to the Android log.
package h4;

import android.util.Log;

public class k0_2 {
    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void j(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
