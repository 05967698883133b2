/*
 * Exercises the ad and cookie whitelist screens through their edit field, add button, list and
 * clear menu, and DomainValidator on its own. add() types and clicks, shown() reads the list
 * adapter back as strings and assertToast compares the latest toast with a string resource. A
 * screen opened again with open() shows what was stored, so the tests check both the live list and
 * the stored one.
 */
package com.zaltanix.browserhistory;

import static com.zaltanix.browserhistory.SettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltanix.browserhistory.Activity.Whitelist_AdBlock;
import com.zaltanix.browserhistory.Activity.Whitelist_Cookie;
import com.zaltanix.browserhistory.util.DomainValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The ad and cookie whitelist screens and the domain rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {

    private static void add(Activity screen, String input) {
        ((EditText) screen.findViewById(R.id.whitelist_edit)).setText(input);
        screen.findViewById(R.id.whitelist_add).performClick();
    }

    private static List<String> shown(Activity screen) {
        // The adapter's items are read as Strings; another item type would make the cast throw.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.whitelist)).getAdapter();
        List<String> domains = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            domains.add((String) adapter.getItem(i));
        }
        return domains;
    }

    private static void assertToast(Activity screen, int text) {
        // Only the latest toast is read, so each check follows the add it belongs to.
        assertEquals(screen.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedDomainIsListedFirstAndStored() {
        Whitelist_AdBlock screen = open(Whitelist_AdBlock.class);
        add(screen, "first.com");
        // The surrounding spaces are dropped and this newer domain is listed before first.com,
        // also after reopening.
        add(screen, "  second.example.org ");
        assertToast(screen, R.string.toast_add_whitelist_successful);
        List<String> expected = Arrays.asList("second.example.org", "first.com");
        assertEquals(expected, shown(screen));
        assertEquals(expected, shown(open(Whitelist_AdBlock.class)));
    }

    @Test
    public void emptyInvalidAndDuplicateInputAreRefused() {
        Whitelist_AdBlock screen = open(Whitelist_AdBlock.class);
        add(screen, "kept.com");
        // Blank input counts as empty, a scheme makes the domain invalid and a repeat is refused;
        // none of them reaches the store.
        add(screen, "   ");
        assertToast(screen, R.string.toast_input_empty);
        add(screen, "http://kept.com");
        assertToast(screen, R.string.toast_invalid_domain);
        add(screen, "kept.com");
        assertToast(screen, R.string.toast_domain_already_exists);
        assertEquals(Collections.singletonList("kept.com"), shown(screen));
        assertEquals(Collections.singletonList("kept.com"), shown(open(Whitelist_AdBlock.class)));
    }

    @Test
    public void clearAsksFirstAndOnlyOkEmptiesScreenAndStore() {
        Whitelist_Cookie screen = open(Whitelist_Cookie.class);
        add(screen, "cookie.com");
        shadowOf(screen).clickMenuItem(R.id.whitelist_menu_clear);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Cancel in the clear dialog leaves the stored entry; only action_ok empties the list and
        // the store.
        sheet.findViewById(R.id.action_cancel).performClick();
        assertEquals(Collections.singletonList("cookie.com"), shown(open(Whitelist_Cookie.class)));

        shadowOf(screen).clickMenuItem(R.id.whitelist_menu_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        assertTrue(shown(screen).isEmpty());
        assertTrue(shown(open(Whitelist_Cookie.class)).isEmpty());
    }

    @Test
    public void cookieListIsKeptApartFromAdList() {
        add(open(Whitelist_AdBlock.class), "shared.com");
        Whitelist_Cookie cookies = open(Whitelist_Cookie.class);
        assertTrue(shown(cookies).isEmpty());
        // Accepted although the ad list holds it, and cookie.com stays out of the ad list, so the
        // two lists are stored apart.
        add(cookies, "shared.com");
        assertToast(cookies, R.string.toast_add_whitelist_successful);
        add(cookies, "cookie.com");
        assertEquals(Collections.singletonList("shared.com"), shown(open(Whitelist_AdBlock.class)));
    }

    @Test
    public void domainRules() {
        // Builds 63 copies of 'a', the longest label the valid cases accept.
        String label63 = new String(new char[63]).replace('\0', 'a');
        for (String valid : new String[]{"example.com", "sub.my-site.co", "x1.io", label63 + ".com",
                label63 + "." + label63 + "." + label63 + "." + label63.substring(2)}) {
            assertTrue(valid, DomainValidator.isValid(valid));
        }
        for (String invalid : new String[]{"localhost", "-a.com", "a-.com", "a..com", ".a.com", "a.com.",
                "exa mple.com", "http://a.com", "a.com:80", "a.com/path", "a.c0m", "a_b.com",
                label63 + "a.com", label63 + "." + label63 + "." + label63 + "." + label63.substring(1)}) {
            assertFalse(invalid, DomainValidator.isValid(invalid));
        }
    }
}
