// Stand-in for the Google Mobile Ads native ad loader (AdLoader).
package z3;

import android.content.Context;

import com.google.android.gms.internal.ads.e7_2;

import e5.lf;

public class c_2 {
    public final lf a;
    public final Context b;
    public final e7_2 c;

    public c_2(Context context, e7_2 loader, lf requests) {
        a = requests;
        b = context;
        c = loader;
    }
}
