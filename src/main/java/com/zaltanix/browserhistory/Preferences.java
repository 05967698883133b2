/*
 * Wraps one private shared-preferences file, browser_settings, which is separate from the default
 * preferences that the browser and settings screens read. Every getter reads one key with a fixed
 * default, and every setter writes one key with its own apply. The count setters take a whole
 * value, so callers add one by reading the count and then writing it back.
 */
package com.zaltanix.browserhistory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored ad and promotion settings, most of them written by ActivityPromote from the
 * fetched app list. Some values are read under a second name; both names share one key.
 */
public class Preferences {

    private static final String AD_NETWORK = "ad_network";
    private static final String GOOGLE_BANNER_ID = "google_banner_id";
    private static final String GOOGLE_INTERSTITIAL_ID = "google_interstitial_id";
    private static final String FB_BANNER_ID = "fb_banner_id";
    private static final String FB_INTERSTITIAL_ID = "fb_interstitial_id";
    private static final String APPNEXT_ID = "appnext_id";
    private static final String PROMO_PACKAGE = "promo_package";
    private static final String PROMO_FLAG = "promo_flag";
    private static final String PROMO_IMAGE_URL = "promo_image_url";
    private static final String PROMOTE_MESSAGE = "promote_message";
    private static final String MORE_APPS_LINK = "more_apps_link";
    private static final String ADS_ENABLED = "ads_enabled";
    private static final String START_MODE = "start_mode";
    private static final String INTERSTITIAL_COUNT = "interstitial_count";
    private static final String BANNER_COUNT = "banner_count";
    private static final String PROMOTE_STATE = "promote_state";

    /**
     * Context.getSharedPreferences gives back the same object for the same file name within a
     * process, so a value written through one Preferences is seen at once by every other one.
     */
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
    }

    private String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        // apply, not commit: the call returns at once, the disk write happens in the background,
        // and no result is reported.
        prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** "" until the first app list is stored, so no ad network is used before it. */
    public String getAdNetwork() { return getString(AD_NETWORK, ""); }
    public void setAdNetwork(String value) { putString(AD_NETWORK, value); }

    /**
     * Ad ids default to "", the same value AppListParser gives for a missing field.
     */
    public String getGoogleBannerId() { return getString(GOOGLE_BANNER_ID, ""); }
    public void setGoogleBannerId(String value) { putString(GOOGLE_BANNER_ID, value); }

    public String getGoogleInterstitialId() { return getString(GOOGLE_INTERSTITIAL_ID, ""); }
    public void setGoogleInterstitialId(String value) { putString(GOOGLE_INTERSTITIAL_ID, value); }

    public String getFbBannerId() { return getString(FB_BANNER_ID, ""); }
    public void setFbBannerId(String value) { putString(FB_BANNER_ID, value); }

    public String getFbInterstitialId() { return getString(FB_INTERSTITIAL_ID, ""); }
    public void setFbInterstitialId(String value) { putString(FB_INTERSTITIAL_ID, value); }

    public String getAppnextId() { return getString(APPNEXT_ID, ""); }
    public void setAppnextId(String value) { putString(APPNEXT_ID, value); }

    public String getPromoPackage() { return getString(PROMO_PACKAGE, ""); }
    public void setPromoPackage(String value) { putString(PROMO_PACKAGE, value); }

    /**
     * Stored and defaulted as the string "0", since AppListParser hands the flag over as a string.
     */
    public String getPromoFlag() { return getString(PROMO_FLAG, "0"); }
    /** The promo flag, as the settings screens name it. */
    public String getCustomAdStatus() { return getPromoFlag(); }
    public void setPromoFlag(String value) { putString(PROMO_FLAG, value); }

    public String getPromoImageUrl() { return getString(PROMO_IMAGE_URL, ""); }
    /** The promo image URL, as the settings screens name it. */
    public String getCustomAdImageUrl() { return getPromoImageUrl(); }
    public void setPromoImageUrl(String value) { putString(PROMO_IMAGE_URL, value); }

    public String getPromoteMessage() { return getString(PROMOTE_MESSAGE, ""); }
    /** The promote message, as the promo block's title. */
    public String getPromoTitle() { return getPromoteMessage(); }
    /** The promote message, as the settings screens name it. */
    public String getCustomAdText() { return getPromoteMessage(); }
    public void setPromoteMessage(String value) { putString(PROMOTE_MESSAGE, value); }

    public void setMoreAppsLink(String value) { putString(MORE_APPS_LINK, value); }

    /**
     * Defaults to true, so ads are on until a false value is stored.
     */
    public boolean getAdsEnabled() { return prefs.getBoolean(ADS_ENABLED, true); }
    /**
     * Stored as a boolean, unlike the string-valued flags; AppController checks it before every
     * ad.
     */
    public void setAdsEnabled(boolean value) { prefs.edit().putBoolean(ADS_ENABLED, value).apply(); }

    /**
     * Also a string that defaults to "0", the same form AppListParser.getStartMode returns.
     */
    public String getStartMode() { return getString(START_MODE, "0"); }
    public void setStartMode(String value) { putString(START_MODE, value); }

    /** Google interstitials shown since the last reset. */
    public int getInterstitialCount() { return prefs.getInt(INTERSTITIAL_COUNT, 0); }
    /** The interstitial count, as the settings screens name it. */
    public int getInterstitialStatus() { return getInterstitialCount(); }
    /**
     * Overwrites the count. AppController adds one by reading and then writing, so a read of 4
     * stores 5.
     */
    public void setInterstitialCount(int value) { putInt(INTERSTITIAL_COUNT, value); }

    /** Google banners loaded since the last reset. */
    public int getBannerCount() { return prefs.getInt(BANNER_COUNT, 0); }
    /** The banner count, as the settings screens name it. */
    public int getBannerStatus() { return getBannerCount(); }
    /**
     * Banners use the same read-then-write step: a stored 0 becomes 1 after the first Google
     * banner load.
     */
    public void setBannerCount(int value) { putInt(BANNER_COUNT, value); }

    /**
     * Stored as a string, with no getter in this class.
     */
    public void setPromoteState(String value) { putString(PROMOTE_STATE, value); }
}
