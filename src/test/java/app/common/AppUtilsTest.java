/*
 * Checks AppUtils under Robolectric, writing real preferences so that each step's stored values
 * carry into the next assertion of the same test. It covers how string lookups fall back from a
 * stored preference to a registered default and then to a built-in text. It covers when an update
 * is reported and how array preferences survive rewrites. It also covers the edge cases of the
 * number, emptiness and date helpers.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void getString2PrefersTheStoredPreferenceThenPutDefaultStringThenTheBuiltInDefault() {
        // With nothing stored or registered for the key, the built-in Arabic text is returned.
        assertEquals("الرجاء الانتظار قليلاً", AppUtils.getString("please_wait"));
        AppUtils.putDefaultString("please_wait", "default");
        try {
            assertEquals("default", AppUtils.getString("please_wait"));
            AppUtils.putStringPref("please_wait", "stored");
            assertEquals("stored", AppUtils.getString("please_wait"));
        } finally {
            // Dropping the key from stringCache in finally keeps the registered default from
            // reaching other tests, even when an assertion above fails.
            AppUtils.stringCache.remove("please_wait");
        }
        assertNull(AppUtils.getString("no_such_key"));
    }

    @Test
    public void needsUpdateForAnotherPackageOrANewerVersionCodeOnly() {
        // No latest_version_code is stored yet, so no update is reported. Storing "3" reports one
        // and "2" does not. The non-integer "3.5" also reports none.
        assertFalse(AppUtils.needsUpdate());
        AppUtils.putStringPref("latest_version_code", "3");
        assertTrue(AppUtils.needsUpdate());
        AppUtils.putStringPref("latest_version_code", "2");
        assertFalse(AppUtils.needsUpdate());
        AppUtils.putStringPref("latest_version_code", "3.5");
        assertFalse(AppUtils.needsUpdate());
        // Once update_to_package names another package, an update is reported even though the
        // stored version code gives false on its own.
        AppUtils.putStringPref("update_to_package", "another.package");
        assertTrue(AppUtils.needsUpdate());
    }

    @Test
    public void arrayPreferencesReadUpToTheirSizeKey() {
        assertNull(AppUtils.getIntArrayPref("numbers", null));
        AppUtils.putIntArrayPref("numbers", new int[] {1, 2, 3});
        // The shorter second write must hide the leftover elements of the first, so {9} comes back
        // rather than {9, 2, 3}.
        AppUtils.putIntArrayPref("numbers", new int[] {9});
        assertArrayEquals(new int[] {9}, AppUtils.getIntArrayPref("numbers", null));
        AppUtils.removeArrayPref("numbers");
        assertNull(AppUtils.getIntArrayPref("numbers", null));

        AppUtils.putLongArrayPref("times", new long[] {5L, 6L});
        assertArrayEquals(new long[] {5L, 6L}, AppUtils.getLongArrayPref("times", null));
        AppUtils.putStringArrayPref("names", new String[] {"a", "b"});
        assertArrayEquals(new String[] {"a", "b"}, AppUtils.getStringArrayPref("names", null));
    }

    @Test
    public void numberAndEmptinessChecksOnTheirEdgeCases() {
        assertEquals(42, AppUtils.toInt("42"));
        assertEquals(-7, AppUtils.toInt(-7));
        assertEquals(0, AppUtils.toInt(null));
        // A decimal string is not parsed as an int and yields 0, the same as null.
        assertEquals(0, AppUtils.toInt("3.5"));

        assertTrue(AppUtils.isNumeric("-3.5"));
        assertTrue(AppUtils.isNumeric("42"));
        // A dot needs digits on both sides: "-3.5" passes, while "3." and ".5" fail.
        assertFalse(AppUtils.isNumeric("3."));
        assertFalse(AppUtils.isNumeric(".5"));

        assertTrue(AppUtils.isEmpty(null));
        // Whitespace-only text counts as empty, but text with content and surrounding spaces does
        // not.
        assertTrue(AppUtils.isEmpty("  "));
        assertFalse(AppUtils.isEmpty(" a "));
    }

    @Test
    public void todayDateKeyIsTodaysDateWrittenYearMonthDay() {
        // The key's decimal form must equal today's date as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), String.valueOf(AppUtils.getTodayDateKey()));
    }
}
