// Stand-in for the Google Mobile Ads native ad. None is ever loaded.
package m4;

import e5.jg;

public abstract class b_2 {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract jg e();

    public abstract String f();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
