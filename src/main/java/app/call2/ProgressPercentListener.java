package app.call2;

import com.app.live.mobile.location.ui.Activity.CallerMainScreenActivity;
import n3.d_2;
import n3.g_2;

public class ProgressPercentListener implements d_2 {

    public ProgressPercentListener(CallerMainScreenActivity activity) {
    }
    @Override
    public void a(g_2 percent) {
        // Multiplying as a long first keeps precision, so 50 * 100 / 200 = 25; j of 0 throws.
        long percentage = percent.i * 100L / percent.j;
    }
}
