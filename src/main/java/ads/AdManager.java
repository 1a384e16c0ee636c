/*
 * Loads and shows banner, interstitial and native ads from the Google Mobile Ads SDK for the app,
 * placing them into views that activities pass in. getInstance creates one shared manager on first
 * use. Its constructor binds it to the application context from App.instance and starts the first
 * interstitial load at once. A loaded interstitial is kept in a field with an InterstitialCallback
 * whose dismiss handler calls loadInterstitial again, while a failed load clears the field so
 * showInterstitial does nothing. The banner and native methods each build their view or loader,
 * send one request and put the result into the given container.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.h_2;
import com.google.android.gms.internal.ads.e7_2;
import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.n5_2;
import com.google.android.gms.internal.ads.pa;

import e5.ef;
import e5.eg;
import e5.fg;
import e5.jg;
import e5.lf;
import e5.on;
import e5.pn;
import e5.sg;
import e5.vf;
import e5.wf;
import e5.xi;

import h4.k0_2;

import z3.e_2;
import z3.g_2;
import z3.j_2;
import z3.m_2;

public class AdManager {

    @SuppressLint("StaticFieldLeak")
    public static AdManager instance;
    /**
     * Banner view from the latest loadBanner call; each call creates a new view and adds it to the
     * container.
     */
    public g_2 bannerView;
    /**
     * Loaded interstitial, or null before the first load finishes and after a load fails;
     * showInterstitial checks it before showing.
     */
    public i4.a_2 interstitialAd;
    /**
     * Application context taken from App.instance; the methods use a passed Activity only for
     * display metrics and layout inflation.
     */
    public final Context context;

    /**
     * Requires App.instance to be set already, because context is read from it; the interstitial
     * load starts here so one may be ready before showInterstitial is first called.
     */
    public AdManager() {
        context = App.instance;
        loadInterstitial();
    }

    /**
     * Adds a new banner view with the banner unit id to adContainer, works out an adaptive size
     * from the activity's display width in dp and the app's screen height, then requests an ad. If
     * no screen height can be read, the fixed size e_2.q is used instead.
     */
    public void loadBanner(Activity activity, FrameLayout adContainer) {
        j_2.a(context, new e4.c_2() {
            @Override
            public void a(e4.b_2 initializationStatus) {}
        });
        bannerView = new g_2(context);
        bannerView.setAdUnitId(context.getString(R.string.banner));
        adContainer.addView(bannerView);
        z3.d_2 adRequest = new z3.d_2(new z3.d_2.a_2());
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, truncated toward zero; e.g. 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        // -1 means no screen height was read, which selects the fallback size below.
        int screenHeight = -1;
        e_2 adSize;
        // This local shadows the context field and is used only to read the screen height.
        Context context = activity.getApplicationContext();
        if (context == null) {
            context = activity;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources != null ? resources.getDisplayMetrics() : null;
        if (metrics != null && resources.getConfiguration() != null) {
            int heightPixels = metrics.heightPixels;
            float density1 = metrics.density;
            // Screen height in dp, rounded; e.g. 2340 px at density 3.0 gives 780.
            screenHeight = Math.round(heightPixels / density1);
        }
        if (screenHeight == -1) {
            adSize = e_2.q;
        } else {
            // Adaptive banner height, capped at 15% of the screen height (at most 90, at least 50)
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15f));
            int heightReq;
            // Height by width band: up to 432 dp scales 320x50, 433 to 526 uses 68, 527 to 632
            // scales 468x60, 633 to 655 uses 81, and wider widths scale 728x90. Example: 360 dp
            // gives round(360 / 320 * 50) = 56.
            if (adWidth <= 655) {
                if (adWidth <= 632) {
                    if (adWidth <= 526) {
                        if (adWidth <= 432) {
                            heightReq = Math.round((adWidth / 320f) * 50);
                        } else {
                            heightReq = 68;
                        }
                    } else {
                        heightReq = Math.round((adWidth / 468f) * 60);
                    }
                } else {
                    heightReq = 81;
                }
            } else {
                heightReq = Math.round((adWidth / 728f) * 90);
            }
            // Continuing the example, a 780 dp screen gives maxHeight = min(90, round(117)) = 90,
            // so 56 is kept.
            heightReq = Math.min(heightReq, maxHeight);
            // The floor is applied after the cap, so it wins on short screens; e.g. a 300 dp
            // screen caps at 45 and the result is 50.
            adSize = new e_2(adWidth, Math.max(heightReq, 50));
        }
        // Set on both branches, including the fallback size, before the size is given to the view.
        adSize.d_4 = true;
        bannerView.setAdSize(adSize);
        // The request is sent only after the size has been set on the view.
        bannerView.a(adRequest);

    }

    /**
     * Starts an asynchronous interstitial load with the interstitial unit id. interstitialAd
     * changes only when one of the callbacks below runs. Called from the constructor and from
     * InterstitialCallback after each dismissal.
     */
    public final void loadInterstitial() {
        j_2.a(context, new e4.c_2() {
            @Override
            public void a(e4.b_2 initializationStatus) {

            }
        });
        z3.d_2 adRequest = new z3.d_2(new z3.d_2.a_2());
        i4.a_2.a(context, context.getResources().getString(R.string.interstitial), adRequest, new i4.b_2() {
            // Load failed
            @Override
            public void a(com.google.android.gms.ads.e_2 loadAdError) {
                // Clearing the field makes showInterstitial do nothing; no new load is started
                // from here.
                interstitialAd = null;
            }

            // Loaded: keep the ad and reload once it is dismissed
            @Override
            public void b(Object ad) {
                i4.a_2 loadedAd = (i4.a_2) ad;
                interstitialAd = loadedAd;
                // The callback holds this manager so its dismiss handler can start the next load.
                loadedAd.b(new InterstitialCallback(AdManager.this));
            }
        });
    }

    /**
     * Builds a native ad loader for the native unit id, registers a handler that fills the
     * google_native_ad layout, sets video and listener options, and sends one request.
     * linearLayout and card are made visible only when an ad arrives, so if loading fails they
     * stay as the caller left them.
     */
    public void loadNativeAd(Activity activity, FrameLayout adContainer, RelativeLayout linearLayout, CardView card) {
        j_2.a(context, new e4.c_2() {
            @Override
            public void a(e4.b_2 initializationStatus) { }
        });
        String adUnitId = context.getString(R.string.native_id);
        h_2.i(context, "context cannot be null");
        vf builderTask = new vf(wf.f.b, context, adUnitId, new pa());
        n5_2 loaderBuilder = (n5_2) builderTask.d(context, false);
        m4.b_2.c_2 loadedListener = new m4.b_2.c_2() {
            @Override
            public void a(m4.b_2 nativeAd) {
                linearLayout.setVisibility(View.VISIBLE);
                card.setVisibility(View.VISIBLE);
                // Inflated without a parent and attached only at the end, after removeAllViews
                // clears any earlier ad from adContainer.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
                MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                adView.setMediaView(mediaView);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setStoreView(adView.findViewById(R.id.ad_store));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                // A missing body, call to action or store text hides its view with INVISIBLE,
                // which keeps its layout space, while a missing icon uses GONE.
                if (nativeAd.b() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.b());
                }
                if (nativeAd.c() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((AppCompatButton) adView.getCallToActionView()).setText(nativeAd.c());
                }
                if (((on) nativeAd).c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(((on) nativeAd).c.b);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.f() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.f());
                }
                // All assets are bound to their views before setNativeAd registers the ad with the
                // view.
                mediaView.setMediaContent(nativeAd.e());
                adView.setNativeAd(nativeAd);

                // Attach the video controller and its lifecycle callbacks
                jg mediaContent = (jg) nativeAd.e();
                // A RemoteException while reading the video controller is only logged; the
                // lifecycle callback is still attached afterward.
                try {
                    if (mediaContent.a.h() != null) {
                        mediaContent.b.b(mediaContent.a.h());
                    }
                } catch (RemoteException e) {
                    k0_2.g("Exception occurred while getting video controller", e);
                }
                mediaContent.b.a(new NativeVideoCallback(AdManager.this));
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        };

        try {
            loaderBuilder.C0(new pn(loadedListener));
        } catch (RemoteException e) {
            k0_2.j("Failed to add google native ad listener", e);
        }

        m_2.a_2 videoOptionsBuilder = new m_2.a_2();
        videoOptionsBuilder.a = false;
        m_2 nativeAdOptions = new m_2(videoOptionsBuilder);

        try {
            // Same options as in loadSmallNativeAd except the sixth argument, which here wraps the
            // video options and there is null.
            loaderBuilder.J0(new xi(4, false, -1, false, 1, new sg(nativeAdOptions), false, 0));
        } catch (RemoteException e) {
            k0_2.j("Failed to specify native ad options", e);
        }

        // Overrides nothing, so ad events fall back to the base class behaviour.
        z3.a_2 adListener = new z3.a_2() {
        };
        try {
            loaderBuilder.m3(new ef(adListener));
        } catch (RemoteException e) {
            k0_2.j("Failed to set AdListener.", e);
        }

        z3.c_2 adLoader = null;
        try {
            // Building can throw RemoteException; it is logged and the fallback below is used
            // instead.
            adLoader = new z3.c_2(context, loaderBuilder.b(), lf.a);
        } catch (RemoteException e) {
            k0_2.g("Failed to build AdLoader.", e);
        }
        // Fallback loader so adLoader is never null below, even when building throws.
        if (adLoader == null) {
            adLoader = new z3.c_2(context, new e7_2(new f7_2()), lf.a);
        }

        eg adRequest = new eg();
        adRequest.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        fg request = new fg(adRequest);
        try {
            // The load goes through the loader's own fields; a RemoteException is only logged, no
            // ad arrives, and the containers are left untouched.
            adLoader.c.f1(adLoader.a.a(adLoader.b, request));
        } catch (RemoteException e) {
            k0_2.g("Failed to load ad.", e);
        }

    }

    /**
     * Runs the same loader steps as loadNativeAd, but fills google_small_native_ad, which has an
     * advertiser view instead of media and store views, and sets no video options. Unlike the
     * other load methods, it does not call j_2.a first.
     */
    public void loadSmallNativeAd(Activity activity, LinearLayout native_adLayout, FrameLayout adContainer) {
        String adUnitId = context.getString(R.string.native_id);
        h_2.i(context, "context cannot be null");
        vf builderTask = new vf(wf.f.b, context, adUnitId, new pa());
        n5_2 loaderBuilder = (n5_2) builderTask.d(context, false);
        m4.b_2.c_2 loadedListener = new m4.b_2.c_2() {
            @Override
            public void a(m4.b_2 nativeAd) {
                // Only native_adLayout is revealed; adContainer receives the inflated view at the
                // end.
                native_adLayout.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_small_native_ad, null);
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                if (nativeAd.b() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.b());
                }
                if (nativeAd.c() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getCallToActionView()).setText(nativeAd.c());
                }
                if (((on) nativeAd).c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(((on) nativeAd).c.b);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                // A missing advertiser hides its view with INVISIBLE, matching body and call to
                // action.
                if (nativeAd.a() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // No media content is bound, since this layout has no media view.
                adView.setNativeAd(nativeAd);

                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        };

        try {
            loaderBuilder.C0(new pn(loadedListener));
        } catch (RemoteException e) {
            k0_2.j("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.J0(new xi(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            k0_2.j("Failed to specify native ad options", e);
        }

        // Overrides e with an empty body; it is registered first, and the listener below is then
        // registered on the same builder.
        z3.a_2 adListener = new z3.a_2() {
            @Override
            public void e() {}
        };

        try {
            loaderBuilder.m3(new ef(adListener));
        } catch (RemoteException e) {
            k0_2.j("Failed to set AdListener.", e);
        }

        // Registered second through another m3 call on the same builder, after the listener above.
        z3.a_2 emptyListener = new z3.a_2() {
        };
        try {
            loaderBuilder.m3(new ef(emptyListener));
        } catch (RemoteException e) {
            k0_2.j("Failed to set AdListener.", e);
        }

        z3.c_2 adLoader = null;
        try {
            adLoader = new z3.c_2(context, loaderBuilder.b(), lf.a);
        } catch (RemoteException e) {
            k0_2.g("Failed to build AdLoader.", e);
        }
        // Same fallback as in loadNativeAd, so adLoader is not null when the request is sent.
        if (adLoader == null) {
            adLoader = new z3.c_2(context, new e7_2(new f7_2()), lf.a);
        }

        eg adRequest = new eg();
        adRequest.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        fg request = new fg(adRequest);
        try {
            adLoader.c.f1(adLoader.a.a(adLoader.b, request));
        } catch (RemoteException e) {
            k0_2.g("Failed to load ad.", e);
        }

    }

    /**
     * The first call creates the manager, which also starts the first interstitial load; later
     * calls return the same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Shows the stored interstitial if one has loaded and otherwise does nothing. The field is not
     * cleared here; a new ad arrives only after the dismiss callback reloads.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.d(activity);
        }
    }
}
