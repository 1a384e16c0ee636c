// Stand-in for the Google Mobile Ads video controller of a native ad. None is ever loaded.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract void a(VideoLifecycleCallbacks callbacks);

    public abstract void b(Object controller);

    public abstract static class VideoLifecycleCallbacks {
    }
}
