// Stand-in for the Google Mobile Ads wrapper of an ad listener.
package e5;

public class ef {
    public ef(z3.a_2 listener) {
    }
}
