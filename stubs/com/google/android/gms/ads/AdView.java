/* Stand-in for the Google Mobile Ads SDK (not served here): loads at once and shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No ad is fetched, unlike the real AdView, before this call.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }
}
