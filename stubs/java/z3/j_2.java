// Stand-in for the Google Mobile Ads entry point (MobileAds): there is no ad SDK to start.
package z3;

import android.content.Context;

public class j_2 {
    public static void a(Context context, e4.c_2 listener) {
    }
}
