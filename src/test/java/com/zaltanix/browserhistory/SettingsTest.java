/*
 * Opens each settings activity with Robolectric and checks the preference fragment it puts in
 * content_frame, the result it sets on back or up, and what fills its ad area. setUp stores fb as
 * the ad network, so every screen takes the fb branch, where the promo flag picks between the
 * promo row and a banner.
 */
package com.zaltanix.browserhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltanix.browserhistory.Activity.Settings_GestureActivity;
import com.zaltanix.browserhistory.Activity.Settings_StartActivity;
import com.zaltanix.browserhistory.Activity.Settings_UIActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three settings screens: their settings, their ad and their result. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Preferences prefs;

    @Before
    public void setUp() {
        prefs = new Preferences(RuntimeEnvironment.getApplication());
        prefs.setAdNetwork("fb");
    }

    /**
     * Package-private and static so WhitelistTest can use it through a static import.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static PreferenceFragment fragment(Activity screen) {
        // Finds the fragment in content_frame; a fragment of another type there would make the
        // cast throw.
        return (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static int banners(Activity screen) {
        // Counts the views added to the banner container; 1 means one banner was placed.
        return ((ViewGroup) screen.findViewById(R.id.banner_container1)).getChildCount();
    }

    @Test
    public void eachScreenShowsItsOwnSettings() {
        assertNotNull(fragment(open(Settings_StartActivity.class)).findPreference("start_page"));
        assertNotNull(fragment(open(Settings_UIActivity.class)).findPreference("full_screen"));
        assertNotNull(fragment(open(Settings_GestureActivity.class)).findPreference("pinch_zoom"));
    }

    @Test
    public void backAndUpReturnOkWithoutDatabaseChange() {
        Activity back = open(Settings_UIActivity.class);
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Activity up = open(Settings_GestureActivity.class);
        shadowOf(up).clickMenuItem(android.R.id.home);
        for (Activity screen : new Activity[]{back, up}) {
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // getBooleanExtra defaults to true here, so a result without DB_CHANGE fails this
            // check as well.
            assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("DB_CHANGE", true));
        }
    }

    @Test
    public void fbCustomStatusOneShowsPromoAnyOtherTheBanner() {
        // Promo flag 1 shows the row with the stored message and no banner; flag 2 hides the row
        // and adds one banner.
        prefs.setPromoFlag("1");
        prefs.setPromoImageUrl("http://127.0.0.1:1/promo.png");
        prefs.setPromoteMessage("Try Notes");
        Activity promo = open(Settings_StartActivity.class);
        assertEquals(View.VISIBLE, promo.findViewById(R.id.lin_ad).getVisibility());
        assertEquals("Try Notes", ((TextView) promo.findViewById(R.id.tv)).getText().toString());
        assertEquals(0, banners(promo));

        prefs.setPromoFlag("2");
        Activity banner = open(Settings_StartActivity.class);
        assertEquals(View.GONE, banner.findViewById(R.id.lin_ad).getVisibility());
        assertEquals(1, banners(banner));
    }

    @Test
    public void adsDisabledLeaveBannerContainerEmpty() {
        // With ads disabled no banner is added even though fb is stored.
        prefs.setAdsEnabled(false);
        assertEquals(0, banners(open(Settings_UIActivity.class)));
    }
}
