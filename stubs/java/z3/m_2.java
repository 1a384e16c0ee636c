// Stand-in for the Google Mobile Ads video options and their builder.
package z3;

public class m_2 {
    public m_2(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
