/*
 * Keeps one parsed response. parse stores the whole object and then builds the app list from it.
 * Each settings getter reads its own field from the stored object when called. parse returns the
 * parser itself, so a caller can chain a getter straight after it.
 */
package com.zaltanix.browserhistory.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the promotion server's JSON answer: the promoted apps and the ad and promotion settings.
 * A missing string gives "" and a missing number 0; an answer that is not JSON leaves getApps()
 * null.
 */
public class AppListParser {

    /**
     * Starts as an empty object, so getters called before any parse give "" or 0 instead of
     * failing.
     */
    private JSONObject json = new JSONObject();
    private ArrayList<AppInfo> apps;

    public AppListParser parse(String response) {
        try {
            // Assigned before the apps array is read, so an answer that is JSON but has no apps
            // array still serves the settings getters, while getApps keeps its old value.
            json = new JSONObject(response);
            JSONArray list = json.getJSONArray("apps");
            ArrayList<AppInfo> parsed = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                parsed.add(new AppInfo(app.optString("name"), app.optString("package"), app.optString("icon")));
            }
            // Set only after every entry has parsed, so a bad entry leaves the previous list, or
            // null, in place rather than a partial one.
            apps = parsed;
        } catch (JSONException e) {
            Log.e("AppListParser", "Bad app list: " + e.getMessage());
        }
        return this;
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    public String getAdNetwork() {
        return json.optString("ad_network");
    }

    public String getGoogleBannerId() {
        return json.optString("google_banner_id");
    }

    public String getGoogleInterstitialId() {
        return json.optString("google_interstitial_id");
    }

    public String getFbBannerId() {
        return json.optString("fb_banner_id");
    }

    public String getFbInterstitialId() {
        return json.optString("fb_interstitial_id");
    }

    public String getAppnextId() {
        return json.optString("appnext_id");
    }

    public String getPromoPackage() {
        return json.optString("promo_package");
    }

    public String getPromoFlag() {
        return json.optString("promo_flag");
    }

    public String getPromoImagePath() {
        return json.optString("promo_image_path");
    }

    public String getPromoteMessage() {
        return json.optString("promote_message");
    }

    public String getMoreAppsLink() {
        return json.optString("more_apps_link");
    }

    /**
     * Gives 0 when the field is missing or not numeric; optInt also converts a numeric string, so
     * "1" gives 1.
     */
    public int getAdStatus() {
        return json.optInt("ad_status");
    }

    public String getStartMode() {
        return json.optString("start_mode");
    }

    public String getResetFlag() {
        return json.optString("reset_flag");
    }

    /** null when the answer has no promote state, so the stored one is kept. */
    public String getPromoteState() {
        return json.has("promote_state") ? json.optString("promote_state") : null;
    }
}
