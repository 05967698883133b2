/* Stand-in for the Appnext SDK (not served here): loads at once and shows nothing. */
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
