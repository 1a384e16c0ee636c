// Stand-in for the Google Mobile Ads banner view (AdView): an empty frame that never fills.
package z3;

import android.content.Context;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 adSize) {
    }

    public void a(d_2 request) {
        // No ad to load: the banner stays empty.
    }
}
