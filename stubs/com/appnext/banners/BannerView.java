/* Stand-in for the Appnext SDK (not served here): loads at once and shows nothing. */
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BannerView extends View {

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    /**
     * Empty here; Appnext's BannerView requests a banner.
     */
    public void loadAd(BannerAdRequest request) {
    }
}
