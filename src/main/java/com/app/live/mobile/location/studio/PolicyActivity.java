/*
 * Shows the privacy page whose URL comes from App.stringLemonJNIPrivacy(), loading it in a WebView
 * when a network is connected and otherwise showing a toast.
 */
package com.app.live.mobile.location.studio;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.R;

public class PolicyActivity extends Activity {

    public String privacyUrl;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whitelemon_activity_privacy);
        privacyUrl = App.stringLemonJNIPrivacy();

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Uses the same connection test as the exit screen: connected-or-connecting, plus
        // available and connected.
        boolean isConnected = activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting() &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            webView = (WebView) findViewById(R.id.webView);
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            // Wide viewport with overview mode fits the page to the screen width; zoom is enabled
            // with built-in controls.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            refreshWebView(webView);
        }else{
            Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ignores its argument and always loads privacyUrl into the webView field, which is set only
     * on the connected path.
     */
    public void refreshWebView(View v) {
        webView.loadUrl(privacyUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
