// Stand-in for the Google Mobile Ads ad listener. Never called, since no ad loads.
package z3;

public abstract class a_2 {
    public void e() {
    }
}
