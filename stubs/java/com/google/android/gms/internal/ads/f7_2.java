// Stand-in for the Google Mobile Ads empty loader core.
package com.google.android.gms.internal.ads;

public class f7_2 {
}
