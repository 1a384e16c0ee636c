// Stand-in for the Google Mobile Ads task that makes a native ad loader builder.
package e5;

import android.content.Context;

import com.google.android.gms.internal.ads.n5_2;
import com.google.android.gms.internal.ads.pa;

public class vf {
    public vf(Object client, Context context, String adUnitId, pa adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new n5_2();
    }
}
