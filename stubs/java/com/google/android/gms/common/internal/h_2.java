// Stand-in for the Play services argument checks (Preconditions).
package com.google.android.gms.common.internal;

public class h_2 {
    public static <T> T i(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
