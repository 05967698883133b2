/* Stand-in for the Appnext SDK (not served here): loads at once and shows nothing. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {

    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    /** Reports loaded on the main thread, as the SDK's callbacks arrive. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> onAdLoaded.adLoaded(placementId));
    }

    /** Reports opened, then closed at once. */
    public void showAd() {
        onAdOpened.adOpened();
        // Nothing is shown; Appnext's SDK calls closed only when the user dismisses a displayed
        // ad.
        onAdClosed.onAdClosed();
    }
}
