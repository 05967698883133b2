/*
 * Drives the splash screen ActivityLaunch under Robolectric and checks when, and whether, it
 * starts BrowserActivity. Each test builds the splash with launch(), moves the main looper's clock
 * with idle() and takes the started intent with startedScreen(). The static
 * AppController.skipLaunch outlives a single activity, so setUp clears it before each test and the
 * google test clears it again before each of its launches.
 */
package com.zaltanix.browserhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zaltanix.browserhistory.Activity.ActivityLaunch;
import com.zaltanix.browserhistory.Activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash: its launch after seven seconds, the offline dialog and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Preferences prefs;

    @Before
    public void setUp() {
        AppController.skipLaunch = false;
        prefs = new Preferences(RuntimeEnvironment.getApplication());
    }

    private ActivityLaunch launch() {
        return Robolectric.buildActivity(ActivityLaunch.class).setup().get();
    }

    private static void idle(int seconds) {
        // Runs every main-looper task that falls due within the given seconds; the delayed launch
        // only happens through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String startedScreen(ActivityLaunch splash) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        android.content.Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void onlineWithoutAdNetworkOpensBrowserAfterSevenSeconds() {
        ActivityLaunch splash = launch();
        // Six seconds start nothing and the seventh does, so the delay is above six seconds and at
        // most seven.
        idle(6);
        assertNull(startedScreen(splash));
        idle(1);
        assertEquals(BrowserActivity.class.getName(), startedScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resumingAgainQueuesOnlyOneLaunch() {
        // The extra pause and resume run the resume path twice; the null at the second read proves
        // only one launch was queued.
        ActivityLaunch splash = Robolectric.buildActivity(ActivityLaunch.class).setup()
                .pause().resume().get();
        idle(7);
        assertEquals(BrowserActivity.class.getName(), startedScreen(splash));
        assertNull(startedScreen(splash));
    }

    @Test
    public void offlineShowsNetworkDialogAgainWhileStillOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityLaunch splash = launch();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("Please check your Internet connection",
                ((TextView) first.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Eight seconds after the positive button, a different dialog is showing and nothing has
        // started, since the network is still null.
        idle(8);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(startedScreen(splash));
    }

    @Test
    public void fbInterstitialCloseOpensBrowserOnce() {
        // The fb interstitial reports loaded on a posted task and closed as soon as it is shown,
        // so one idle() reaches the browser; idle(7) then proves the timer adds no second launch.
        prefs.setAdNetwork("fb");
        ActivityLaunch splash = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BrowserActivity.class.getName(), startedScreen(splash));
        assertTrue(splash.isFinishing());
        idle(7);
        assertNull(startedScreen(splash));
    }

    @Test
    public void googleInterstitialOnlyAtCountsZeroAndOne() {
        prefs.setAdNetwork("google");
        // Count 0 shows the interstitial and stores 1, count 1 shows it and stores 2; at count 2
        // nothing is shown or started.
        for (int count = 1; count <= 2; count++) {
            AppController.skipLaunch = false;
            ActivityLaunch splash = launch();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(BrowserActivity.class.getName(), startedScreen(splash));
            assertEquals(count, prefs.getInterstitialCount());
        }
        AppController.skipLaunch = false;
        ActivityLaunch splash = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedScreen(splash));
        assertEquals(2, prefs.getInterstitialCount());
    }
}
