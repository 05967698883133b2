/*
 * Holds the app-wide Volley queue and shows ads. Each show or load method reads Preferences and
 * returns at once when ads are disabled. Otherwise it builds an ad with the stored id, shows it as
 * soon as it loads, and sends its shown and closed events to two shared helpers. An interstitial
 * asked for with finish true sets skipLaunch when shown and, when closed, starts the next screen
 * and finishes the caller. Banners are added to the caller's container before they load.
 */
package com.zaltanix.browserhistory;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: one Volley request queue for the app list, and the interstitials and banners of
 * the three ad networks, each with the ad id that ActivityPromote stored for it. No ad is shown
 * while the stored ads-enabled value is false.
 */
public class AppController extends Application {

    /** The promotion server's app list: the base_url string followed by the list's file name. */
    public static String appListUrl;
    /** Set once an interstitial shown with finish true has taken the splash's launch over. */
    public static boolean skipLaunch;

    /**
     * Set in onCreate, so getInstance gives null before the application object is created.
     */
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The file name is appended as is, so the base_url string needs its own trailing slash.
        appListUrl = getString(R.string.base_url) + "applist.json";
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * The queue is made on the first request and reused for all later ones; the tag is put on each
     * request before it is queued.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * skipLaunch is set only here and is never cleared in this class, so once true it stays so for
     * the life of the process.
     */
    private static void onInterstitialShown(boolean finish) {
        if (finish) {
            skipLaunch = true;
        }
    }

    /** With finish true the ad's close starts next in place of the screen that asked for it. */
    private static void onInterstitialClosed(Activity activity, Class<?> next, boolean finish) {
        // With finish false nothing happens, so the caller stays on screen after the ad closes.
        if (finish) {
            activity.startActivity(new Intent(activity, next));
            activity.finish();
        }
    }

    public static void showFbInterstitial(final Activity activity, final Class<?> next, final boolean finish) {
        Preferences prefs = new Preferences(activity);
        // Returning here means no ad, no skipLaunch and no move to next, even with finish true, so
        // a caller that relies on the close to leave the screen stays where it is.
        if (!prefs.getAdsEnabled()) {
            return;
        }
        final com.facebook.ads.InterstitialAd ad =
                new com.facebook.ads.InterstitialAd(activity, prefs.getFbInterstitialId());
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                // Shown as soon as it loads, so the ad appears whenever the load finishes, not at
                // a moment the caller picks.
                ad.show();
            }

            @Override
            public void onInterstitialDisplayed(Ad shown) {
                onInterstitialShown(finish);
            }

            @Override
            public void onInterstitialDismissed(Ad closed) {
                onInterstitialClosed(activity, next, finish);
            }
        });
        ad.loadAd();
    }

    /**
     * Does the same as showFbInterstitial; the load and show names lead to one call.
     */
    public static void loadFacebookInterstitial(Activity activity, Class<?> next, boolean finish) {
        showFbInterstitial(activity, next, finish);
    }

    /** Each Google interstitial shown adds one to the stored interstitial count. */
    public static void showGoogleInterstitial(final Activity activity, final Class<?> next, final boolean finish) {
        final Preferences prefs = new Preferences(activity);
        if (!prefs.getAdsEnabled()) {
            return;
        }
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(prefs.getGoogleInterstitialId());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
            }

            @Override
            public void onAdOpened() {
                // Counted on open, not on load, so an ad that loads but never opens adds nothing.
                // For example, a stored count of 2 becomes 3.
                prefs.setInterstitialCount(prefs.getInterstitialCount() + 1);
                onInterstitialShown(finish);
            }

            @Override
            public void onAdClosed() {
                onInterstitialClosed(activity, next, finish);
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static void loadGoogleInterstitial(Activity activity, Class<?> next, boolean finish) {
        showGoogleInterstitial(activity, next, finish);
    }

    public static void showAppnextInterstitial(final Activity activity, final Class<?> next, final boolean finish) {
        Preferences prefs = new Preferences(activity);
        if (!prefs.getAdsEnabled()) {
            return;
        }
        final Interstitial ad = new Interstitial(activity, prefs.getAppnextId());
        // The id passed to the loaded callback is not used; the ad shows on load as it does for
        // the other networks.
        ad.setOnAdLoadedCallback(bannerId -> ad.showAd());
        ad.setOnAdOpenedCallback(() -> onInterstitialShown(finish));
        ad.setOnAdClosedCallback(() -> onInterstitialClosed(activity, next, finish));
        ad.loadAd();
    }

    public static void loadAppnextInterstitial(Activity activity, Class<?> next, boolean finish) {
        showAppnextInterstitial(activity, next, finish);
    }

    public static void loadFbBanner(Activity activity, LinearLayout container) {
        Preferences prefs = new Preferences(activity);
        if (!prefs.getAdsEnabled()) {
            return;
        }
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(
                activity, prefs.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Added before loadAd is called, so the view is already in the container when the load
        // completes.
        container.addView(banner);
        banner.loadAd();
    }

    public static void showFacebookBanner(Activity activity, LinearLayout container) {
        loadFbBanner(activity, container);
    }

    /** Each Google banner loaded adds one to the stored banner count. */
    public static void loadGoogleBanner(Activity activity, LinearLayout container) {
        final Preferences prefs = new Preferences(activity);
        if (!prefs.getAdsEnabled()) {
            return;
        }
        AdView banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(prefs.getGoogleBannerId());
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Counts every load that the banner reports, so one banner can add more than one.
                prefs.setBannerCount(prefs.getBannerCount() + 1);
            }
        });
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static void showGoogleBanner(Activity activity, LinearLayout container) {
        loadGoogleBanner(activity, container);
    }

    public static void showAppnextBanner(Activity activity, LinearLayout container) {
        Preferences prefs = new Preferences(activity);
        if (!prefs.getAdsEnabled()) {
            return;
        }
        // The single stored Appnext id serves as this banner's placement and as the id of the
        // Appnext interstitial.
        BannerView banner = new BannerView(activity);
        banner.setPlacementId(prefs.getAppnextId());
        banner.setBannerSize(BannerSize.BANNER);
        container.addView(banner);
        banner.loadAd(new BannerAdRequest());
    }
}
