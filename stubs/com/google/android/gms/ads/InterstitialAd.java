/* Stand-in for the Google Mobile Ads SDK (not served here): loads at once and shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports loaded on the main thread, as the SDK's callbacks arrive. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    /** Reports opened, then closed at once. */
    public void show() {
        listener.onAdOpened();
        // The real SDK calls onAdClosed only after the user dismisses a displayed ad.
        listener.onAdClosed();
    }
}
