// Stand-in for the Google Mobile Ads media content of a native ad. None is ever loaded.
package e5;

import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;

public abstract class jg {
    public Content a;
    public VideoController b;

    public interface Content {
        Object h() throws RemoteException;
    }
}
