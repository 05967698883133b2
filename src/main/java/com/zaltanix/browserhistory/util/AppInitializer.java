/*
 * Reads full_screen from the default shared preferences, off when unset, and sets or clears the
 * window's full screen flag, so a screen opened after the setting is turned off is not left full
 * screen.
 */
package com.zaltanix.browserhistory.util;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.WindowManager;

/**
 * Applies the UI settings to a screen; call it before the screen's layout is set.
 */
public class AppInitializer {

    public static void init(Activity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("full_screen", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
