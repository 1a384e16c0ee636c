package app.view;

import android.os.IBinder;

/**
 * The window identity as the window's token (before level 18).
 */
public class TokenWindowIdentity implements WindowIdentity {
    public final IBinder token;

    public TokenWindowIdentity(IBinder token) {
        this.token = token;
    }
}
