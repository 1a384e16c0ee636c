// Stand-in for the Google Mobile Ads show error.
package com.google.android.gms.ads;

public class a_2 {
}
