package com.app.live.mobile.location.studio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.app.live.mobile.location.R;

/**
 * Farewell screen after the exit screen's "Yes" (or back): thanks the user, then closes the app.
 */
public class ByeBye_Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bye_bye);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
