/* Stand-in for the Appnext SDK (not served here): loads at once and shows nothing. */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
