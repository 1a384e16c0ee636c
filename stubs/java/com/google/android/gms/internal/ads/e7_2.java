// Stand-in for the Google Mobile Ads ad loader: every load fails (no fill).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import e5.fg;

public class e7_2 {
    public e7_2(f7_2 core) {
    }

    public void f1(fg request) throws RemoteException {
        throw new RemoteException("No ad to load");
    }
}
