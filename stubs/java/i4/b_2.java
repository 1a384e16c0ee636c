// Stand-in for the Google Mobile Ads interstitial load callback: failed a(), loaded b().
package i4;

import com.google.android.gms.ads.e_2;

public abstract class b_2 {
    public void a(e_2 loadAdError) {
    }

    public void b(Object ad) {
    }
}
