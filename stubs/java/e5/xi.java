// Stand-in for the Google Mobile Ads native ad options.
package e5;

public class xi {
    public xi(int version, boolean singleImage, int imageOrientation, boolean multipleImages,
            int adChoicesPlacement, sg videoOptions, boolean customMute, int mediaAspectRatio) {
    }
}
