// Stand-in for the Google Mobile Ads interstitial: every load fails (no fill), so none exists.
package i4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.e_2;

import z3.d_2;
import z3.h_2;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, d_2 request, b_2 callback) {
        callback.a(new e_2());
    }

    public abstract void b(h_2 callback);

    public abstract void d(Activity activity);
}
