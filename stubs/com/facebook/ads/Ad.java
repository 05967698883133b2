/* Stand-in for the Facebook Audience Network SDK (not served here): loads at once and shows nothing. */
package com.facebook.ads;

public interface Ad {
}
