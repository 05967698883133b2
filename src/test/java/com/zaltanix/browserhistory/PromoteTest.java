/*
 * Checks ActivityPromote against an HttpServer of the test's own, which answers every path with
 * the status and body held in two fields. Before each test startServer binds a free port and
 * points AppController.appListUrl at it, so the screen fetches from there; stopServer frees the
 * port. fetch() sets the answer, plants a marker as the stored ad network and pumps the main
 * looper until the answer has been handled. The tests then read the grid, the views and the stored
 * preferences.
 */
package com.zaltanix.browserhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaltanix.browserhistory.Activity.ActivityPromote;
import com.zaltanix.browserhistory.Activity.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The home of promoted apps against an app-list server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads status and answer while the test thread
     * sets them.
     */
    private volatile int status = 200;
    private volatile String answer = "{}";
    private Preferences prefs;

    @Before
    public void startServer() throws IOException {
        // Port 0 takes any free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // For the empty 500 body the length is 0, which makes the server send a chunked body
            // that close() ends.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppController.appListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/applist.json";
        prefs = new Preferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Opens the screen and waits, bounded, until the answer has been stored or the error shown. */
    private ActivityPromote fetch(int code, String body) throws InterruptedException {
        status = code;
        answer = body;
        // No answer in these tests carries this value, so a stored network that differs from it
        // shows the answer has been processed.
        prefs.setAdNetwork("before the answer");
        ActivityPromote screen = Robolectric.buildActivity(ActivityPromote.class).setup().get();
        // At most 200 rounds of 25 ms, about five seconds; the loop also stops once More is
        // visible, which is how an error answer ends it.
        for (int i = 0; i < 200 && prefs.getAdNetwork().equals("before the answer")
                && screen.findViewById(R.id.tv_more).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            // Sleeping lets the request progress off the main thread; idle() then runs whatever it
            // has queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static RecyclerView grid(ActivityPromote screen) {
        return (RecyclerView) screen.findViewById(R.id.rv_applist);
    }

    @Test
    public void appListFillsGridAndStoresSettings() throws Exception {
        // Read raw from the browser_settings file, to see promote_state as stored rather than
        // through Preferences.
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("browser_settings", 0);
        prefs.setInterstitialCount(2);
        prefs.setBannerCount(3);
        prefs.setPromoteState("off");
        // Expected by the asserts below: two apps give two grid items, promo.png is prefixed with
        // base_url, ad_status 2 disables ads, start_mode 5 is stored as 1, reset_flag 1 zeroes
        // both counts, and with no promote_state key the stored off stays.
        ActivityPromote screen = fetch(200, "{\"ad_network\":\"google\",\"promo_flag\":\"0\","
                + "\"promo_image_path\":\"promo.png\",\"ad_status\":2,\"start_mode\":\"5\",\"reset_flag\":\"1\","
                + "\"apps\":[{\"name\":\"Notes\",\"package\":\"com.example.notes\",\"icon\":\"n.png\"},"
                + "{\"name\":\"Music\",\"package\":\"com.example.music\",\"icon\":\"m.png\"}]}");
        assertEquals(2, grid(screen).getAdapter().getItemCount());
        assertEquals("google", prefs.getAdNetwork());
        assertEquals(screen.getString(R.string.base_url) + "promo.png", prefs.getPromoImageUrl());
        assertFalse(prefs.getAdsEnabled());
        assertEquals("1", prefs.getStartMode());
        assertEquals(0, prefs.getInterstitialCount() + prefs.getBannerCount());
        assertEquals("off", stored.getString("promote_state", null));

        prefs.setBannerCount(3);
        // Here ad_status 1 enables ads, start_mode 0 is kept, reset_flag 0 leaves the banner count
        // of 3, and promote_state yes is stored as on.
        fetch(200, "{\"ad_status\":1,\"start_mode\":\"0\",\"reset_flag\":\"0\",\"promote_state\":\"yes\",\"apps\":[]}");
        assertTrue(prefs.getAdsEnabled());
        assertEquals("0", prefs.getStartMode());
        assertEquals(3, prefs.getBannerCount());
        assertEquals("on", stored.getString("promote_state", null));
    }

    @Test
    public void errorAnswerShowsMoreInsteadOfList() throws Exception {
        ActivityPromote screen = fetch(500, "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_applist).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ad).getVisibility());
    }

    @Test
    public void answerThatIsNotJsonKeepsGrid() throws Exception {
        // Unlike the 500 case, a 200 body that is not JSON shows no More and sets no adapter; only
        // the stored network changes, to empty.
        ActivityPromote screen = fetch(200, "<html>maintenance</html>");
        assertEquals("", prefs.getAdNetwork());
        assertNull(grid(screen).getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_more).getVisibility());
    }

    @Test
    public void storedNetworkChoosesBannerOrPromo() {
        prefs.setAdNetwork("fb");
        prefs.setPromoFlag("1");
        prefs.setPromoImageUrl("http://127.0.0.1:1/promo.png");
        prefs.setPromoteMessage("Try Notes");
        ActivityPromote promo = Robolectric.buildActivity(ActivityPromote.class).setup().get();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.lin_ad).getVisibility());
        assertEquals("Try Notes", ((TextView) promo.findViewById(R.id.tv)).getText().toString());

        prefs.setAdNetwork("google");
        prefs.setPromoFlag("0");
        prefs.setBannerCount(1);
        // Banner count 1 gives one banner once idle() runs the posted ad load, and raises the
        // count to 2.
        ActivityPromote banner = Robolectric.buildActivity(ActivityPromote.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) banner.findViewById(R.id.banner_container1)).getChildCount());
        assertEquals(2, prefs.getBannerCount());

        // Built at count 2 and not idled: the banner container stays empty and the promo row
        // hidden.
        ActivityPromote none = Robolectric.buildActivity(ActivityPromote.class).setup().get();
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.banner_container1)).getChildCount());
        assertEquals(View.GONE, none.findViewById(R.id.lin_ad).getVisibility());
    }

    @Test
    public void startInstallAndBackExit() {
        prefs.setPromoPackage("com.example.notes");
        ActivityPromote screen = Robolectric.buildActivity(ActivityPromote.class).setup().get();
        screen.findViewById(R.id.btn_start).performClick();
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_install).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.example.notes", market.getDataString());

        // Back is consumed without finishing; the screen finishes only after the dialog's positive
        // button and an idle().
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
