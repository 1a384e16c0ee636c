package ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad; none of them needs handling.
 */
public class NativeVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public NativeVideoCallback(AdManager owner) {
    }
}
