/*
 * Loads the native library once when the class is initialized, so the native string getters can be
 * called anywhere. onCreate publishes the application context, with the app theme applied, as a
 * static for code that has no context of its own.
 */
package com.app.live.mobile.location.Application;

import android.app.Application;
import android.content.Context;

import com.app.live.mobile.location.R;

public class App extends Application
{
    public static Context instance;
    static
    {
        System.loadLibrary("native-lib");
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        instance=getApplicationContext();
        instance.setTheme(R.style.AppTheme);
    }
    public static native String stringLemonJNIAPI();
    public static native String stringLemonJNIDataAPI();
    public static native String stringLemonJNIExit();
    public static native String stringLemonJNIPrivacy();

}
