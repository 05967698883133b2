/*
 * Robolectric checks of screen behaviour: which URL the browser loads, where its menu entries and
 * the hub's entries lead, and that the full screen setting chosen on the UI settings screen
 * reaches another screen. next gives the class name of an intent a screen has started, and
 * loadedUrl reads the URL last handed to the browser's WebView.
 */
package com.zaltanix.browserhistory;

import static com.zaltanix.browserhistory.SettingsTest.fragment;
import static com.zaltanix.browserhistory.SettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zaltanix.browserhistory.Activity.ActivityPromote;
import com.zaltanix.browserhistory.Activity.BrowserActivity;
import com.zaltanix.browserhistory.Activity.Settings_Activity;
import com.zaltanix.browserhistory.Activity.Settings_GestureActivity;
import com.zaltanix.browserhistory.Activity.Settings_StartActivity;
import com.zaltanix.browserhistory.Activity.Settings_UIActivity;
import com.zaltanix.browserhistory.Activity.Whitelist_AdBlock;
import com.zaltanix.browserhistory.Activity.Whitelist_Cookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser, the settings hub and the full screen setting. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String loadedUrl(BrowserActivity browser) {
        // The WebView is the content frame's first child because BrowserActivity passes it
        // straight to setContentView.
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void browserOpensStoredStartPage() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_start_page),
                loadedUrl(open(BrowserActivity.class)));
        // commit returns only after the write, so the second browser reads the new start page.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("start_page", "https://example.org/").commit();
        assertEquals("https://example.org/", loadedUrl(open(BrowserActivity.class)));
    }

    @Test
    public void browserMenuOpensSettingsAndMoreApps() {
        BrowserActivity browser = open(BrowserActivity.class);
        // Each click is checked before the next one, since every call to next takes one started
        // intent.
        shadowOf(browser).clickMenuItem(R.id.menu_settings);
        assertEquals(Settings_Activity.class.getName(), next(browser));
        shadowOf(browser).clickMenuItem(R.id.menu_more_apps);
        assertEquals(ActivityPromote.class.getName(), next(browser));
    }

    @Test
    public void hubEntriesOpenTheirScreens() {
        Settings_Activity hub = open(Settings_Activity.class);
        // The array order must match the entries of pref_settings: position i of the hub's screen
        // is clicked and must open screens[i].
        Class<?>[] screens = {Settings_StartActivity.class, Settings_UIActivity.class,
                Settings_GestureActivity.class, Whitelist_AdBlock.class, Whitelist_Cookie.class};
        for (int i = 0; i < screens.length; i++) {
            fragment(hub).getPreferenceScreen().onItemClick(null, null, i, 0);
            assertEquals(screens[i].getName(), next(hub));
        }
    }

    @Test
    public void fullScreenSettingAppliesToScreens() {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Activity ui = open(Settings_UIActivity.class);
        // The flag starts clear because full_screen defaults to false in AppInitializer.
        assertEquals(0, ui.getWindow().getAttributes().flags & flag);
        ((CheckBoxPreference) fragment(ui).findPreference("full_screen")).setChecked(true);
        // Checking the box stores the value, and a different screen opened afterwards picks it up
        // through AppInitializer.
        assertEquals(flag, open(Whitelist_Cookie.class).getWindow().getAttributes().flags & flag);
    }
}
