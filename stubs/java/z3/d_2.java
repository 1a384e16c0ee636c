// Stand-in for the Google Mobile Ads request (AdRequest) and its builder.
package z3;

public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
