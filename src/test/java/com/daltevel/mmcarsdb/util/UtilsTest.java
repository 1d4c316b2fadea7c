/*
 * Pins down static Utils helpers by feeding them fixed inputs and comparing exact outputs,
 * including round trips where one helper must undo another. Some tests change the JVM-wide default
 * locale or time zone, and restore puts back the values captured when the test instance was built.
 * The file tests write into the Robolectric application's own storage.
 */
package com.daltevel.mmcarsdb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.daltevel.mmcarsdb.models.ReturnObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Utils rules that requests, forms and lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are captured at construction, before any test changes them, so restore can put them
     * back.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restore() {
        // Locale and time zone defaults are process-wide; without this, a test's Burmese locale or
        // Yangon zone would leak into later tests.
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void httpDateIsRfc1123InGmtWhateverTheLanguage() throws Exception {
        // A non-English default locale checks that day and month names still come out in English,
        // as the header pattern below requires.
        Locale.setDefault(new Locale("mm"));
        String date = Utils.getHttpDate();
        assertTrue(date, date.matches("(Mon|Tue|Wed|Thu|Fri|Sat|Sun), \\d\\d [A-Z][a-z]{2} \\d{4} \\d\\d:\\d\\d:\\d\\d GMT"));
        SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        // The parsed date must lie within 5 seconds of the clock, so the value is the current time
        // and not just well formed.
        assertTrue(Math.abs(rfc1123.parse(date).getTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void slugIsTheLastPathSegment() {
        assertEquals("toyota-corolla-2020", Utils.getSlug("https://www.autosite.example/en/brand-new/models/toyota-corolla-2020"));
        // Query, fragment and trailing slash are dropped, leaving "honda-fit".
        assertEquals("honda-fit", Utils.getSlug("https://www.autosite.example/models/honda-fit/?ref=share#top"));
        assertEquals("honda-fit", Utils.getSlug("honda-fit"));
        assertNull(Utils.getSlug(null));
    }

    @Test
    public void serverTimestampsShowAsTheirLocalDay() {
        // Yangon is UTC+06:30, so UTC times from 17:30 onward fall on the next local day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yangon"));
        assertEquals("05 Mar 2024", Utils.DateConverter("2024-03-05T10:20:30.000+06:30"));
        // 19:00 UTC plus 6:30 is 01:30 on 5 March, so this gives the same day as the line above.
        assertEquals("05 Mar 2024", Utils.DateConverter("2024-03-04T19:00:00Z"));
        assertEquals("05 Mar 2024, 01:30 AM", Utils.DateConverter4("2024-03-04T19:00:00.000Z"));
        // 00:50:30 at +06:30 is 18:20:30 UTC on 4 March, which is 1709576430 seconds after the
        // epoch.
        assertEquals(1709576430000L, Utils.DateConverter5("2024-03-05T00:50:30+06:30").getTime());
        // A string that does not parse as a date is returned unchanged.
        assertEquals("soon", Utils.DateConverter("soon"));
    }

    @Test
    public void mileageBucketsAreSentAsTheirMiddleAndReadBack() {
        // Each bucket is 5000 wide and sent as its middle: 0 gives 2500, and 60 gives 60 × 5000 +
        // 2500 = 302500.
        assertEquals(2500, Utils.calculateMilage(0));
        assertEquals(302500, Utils.calculateMilage(60));
        for (int i = 0; i <= 60; i++) {
            assertEquals(i, Utils.calculateMilageIndex(Utils.calculateMilage(i)));
        }
        // A mileage beyond the last bucket's range still maps to the last index, 60.
        assertEquals(60, Utils.calculateMilageIndex(900000));
    }

    @Test
    public void licenceStatusesMatchTheFormButtons() {
        for (int i = 0; i < 3; i++) {
            // Each of the three statuses round-trips through its text.
            assertEquals(i, Utils.getLicenceIndex(Utils.convertLicence(i)));
        }
        assertEquals("CIF Only", Utils.convertLicence(1));
        assertEquals(2, Utils.getLicenceIndex("no slip"));
        // A missing status reads as the first button, index 0.
        assertEquals(0, Utils.getLicenceIndex(null));
    }

    @Test
    public void lakhPricesAreGroupedForListsAndPlainForTheForm() {
        assertEquals("1,250.5", Utils.formatPrice(1250.5));
        // Whole values drop the fractional part, so 150.0 prints as "150".
        assertEquals("150", Utils.formatPrice(150.0));
        assertEquals("1,250.5 Lakhs", Utils.formatCarPriceListings(1250.5, context));
        // The edit form gets the number without group separators, unlike the list text above.
        assertEquals("1250.5", Utils.formatCarPriceEditForm(1250.5));
        assertEquals("910,000 MMK/month", Utils.calculateBankPricing(36000000L, 3, 30, "MMK"));
    }

    @Test
    public void errorBodiesParseAndNonJsonGivesAnEmptyResult() {
        ReturnObject error = Utils.convertToJava("{\"message\":\"Invalid\",\"errors\":{\"email\":[\"has already been taken\"]}}");
        assertEquals("Invalid", error.getMessage());
        assertEquals("has already been taken", error.errors.getEmail().getAsString());
        ReturnObject html = Utils.convertToJava("<html>Bad gateway</html>");
        // Non-JSON text yields an empty ReturnObject, with message and errors both null, instead
        // of an exception.
        assertNull(html.getMessage());
        assertNull(html.errors);
    }

    @Test
    public void savedFilesReadBackAndAMissingOneIsNull() {
        Utils.saveData(context, "[{\"id\":1}]", "colors.json");
        assertEquals("[{\"id\":1}]", Utils.loadData(context, "colors.json"));
        // A file that was never saved reads back as null.
        assertNull(Utils.loadData(context, "report.json"));
    }

    @Test
    public void bumpPriceIsZeroUntilTheValuesAreCached() {
        // With no cached file the bump price reads as 0; this relies on the file not having been
        // saved earlier in this test's app storage.
        assertEquals(0, Utils.getBumpPriceAndOtherInfoFromFile(context, "bump_price_and_other_info.json").getData().getBumpPrice());
        Utils.saveData(context, "{\"data\":{\"bump\":1500,\"address\":\"Yangon\"}}", "bump_price_and_other_info.json");
        assertEquals(1500, Utils.getBumpPriceAndOtherInfoFromFile(context, "bump_price_and_other_info.json").getData().getBumpPrice());
    }

    @Test
    public void userAttributesSurviveTheirJsonForm() {
        // A null input yields an empty map, not null.
        assertTrue(Utils.jsonToMap(null).isEmpty());
        Map<String, Object> back = Utils.jsonToMap(Utils.mapToJson(Collections.<String, Object>singletonMap("role", "dealer")));
        assertEquals("dealer", back.get("role"));
    }

    @Test
    public void apiLanguageFollowsTheAppLanguage() {
        PrefUtils.getInstance(context).saveUserLangSetting("mm");
        // The app's "mm" setting is sent to the API as "my".
        assertEquals("my", Utils.getLangForAPI(context));
        PrefUtils.getInstance(context).saveUserLangSetting("en");
        assertEquals("en", Utils.getLangForAPI(context));
    }

    @Test
    public void emailsAreChecked() {
        assertTrue(Utils.isEmailValid("aung@example.com"));
        assertFalse(Utils.isEmailValid("aung@"));
        // A null address is rejected rather than throwing.
        assertFalse(Utils.isEmailValid(null));
    }
}
