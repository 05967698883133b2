/* Stand-in for the Facebook Audience Network SDK (not served here): loads at once and shows nothing. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports loaded on the main thread, as the SDK's callbacks arrive. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    /** Reports shown, then closed at once. */
    public boolean show() {
        listener.onInterstitialDisplayed(this);
        // The real SDK calls this only after the user dismisses a displayed ad.
        listener.onInterstitialDismissed(this);
        return true;
    }
}
