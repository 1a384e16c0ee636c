// Stand-in for the Google Mobile Ads converter from a request to what the loader takes.
package e5;

import android.content.Context;

public class lf {
    public static final lf a = new lf();

    public fg a(Context context, fg request) {
        return request;
    }
}
