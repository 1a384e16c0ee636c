// Stand-in for the Google Mobile Ads native ad loader builder.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import e5.ef;
import e5.pn;
import e5.xi;

public class n5_2 {
    public void C0(pn listener) throws RemoteException {
    }

    public void J0(xi options) throws RemoteException {
    }

    public void m3(ef listener) throws RemoteException {
    }

    public e7_2 b() throws RemoteException {
        return new e7_2(new f7_2());
    }
}
