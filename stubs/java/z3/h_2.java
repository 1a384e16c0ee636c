// Stand-in for the Google Mobile Ads full-screen callback: dismissed a(), failed to show b(),
// shown c(). Never called, since no ad is shown.
package z3;

import com.google.android.gms.ads.a_2;

public abstract class h_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
