/*
 * Holds one shared instance, created on demand by its users, that captures the application context
 * at construction time.
 */
package app.call;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.live.mobile.location.Application.App;

public class CallContext {

    @SuppressLint("StaticFieldLeak")
    public static CallContext instance;

    public final Context context;

    public CallContext() {
        this.context = App.instance;
    }
}
