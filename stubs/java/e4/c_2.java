// Stand-in for the Google Mobile Ads initialization listener.
package e4;

public interface c_2 {
    void a(b_2 initializationStatus);
}
