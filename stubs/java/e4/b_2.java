// Stand-in for the Google Mobile Ads initialization status.
package e4;

public interface b_2 {
}
