// Stand-in for the Google Mobile Ads video options of a native ad request.
package e5;

public class sg {
    public sg(z3.m_2 videoOptions) {
    }
}
