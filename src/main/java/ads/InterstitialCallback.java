/*
 * Handles events for an interstitial loaded by AdManager: a starts the next interstitial load,
 * while b and c do nothing.
 */
package ads;

import z3.h_2;

public class InterstitialCallback extends h_2 {
    public final AdManager owner;

    // Dismissed: load the next interstitial
    @Override
    public void a() {
        owner.loadInterstitial();
    }

    public InterstitialCallback(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.google.android.gms.ads.a_2 adError) {

    }

    @Override
    public void c() {
    }
}
