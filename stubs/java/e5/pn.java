// Stand-in for the Google Mobile Ads wrapper of a native-ad-loaded listener.
package e5;

public class pn {
    public pn(m4.b_2.c_2 listener) {
    }
}
