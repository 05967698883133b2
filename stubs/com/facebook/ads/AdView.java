/* Stand-in for the Facebook Audience Network SDK (not served here): loads at once and shows nothing. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here; the real AdView fetches a banner.
     */
    public void loadAd() {
    }
}
