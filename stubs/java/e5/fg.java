// Stand-in for the Google Mobile Ads request data.
package e5;

public class fg {
    public fg(eg builder) {
    }
}
