// Stand-in for the Google Mobile Ads banner size (AdSize).
package z3;

public class e_2 {
    public static final e_2 q = new e_2(0, 0);
    public boolean d_4;

    public e_2(int width, int height) {
    }
}
