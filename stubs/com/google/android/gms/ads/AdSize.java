/* Stand-in for the Google Mobile Ads SDK (not served here): loads at once and shows nothing. */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
