// Stand-in for the Google Mobile Ads client holder that the inlined AdLoader.Builder reads.
package e5;

public class wf {
    public static final wf f = new wf();
    public Object b;
}
