/*
 * Robolectric tests that drive the air quality screens through launched activities: the area
 * spinner with its PM readings and dials, the PM band details, the weekly history lists, and the
 * update check against a published version. Helpers read views from the current fragment and join
 * text and colours into single strings, so one assertEquals covers a value, its label and both
 * colours. waitUntil polls until asynchronous replies arrive, and endAnimations advances the main
 * looper so the animated dials and counters settle before they are read.
 */
package com.brirador.carrierutc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.appUpdateChecker.Comparator;
import com.brirador.carrierutc.fragments.PMHistoryFragment;
import com.brirador.carrierutc.fragments.PmDetailsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AirQualityTest extends AppTestBase {

    @Test
    public void areaReadingsShowAndTheChosenAreaIsSelectedAgain() {
        launch();
        Spinner spinner = view(R.id.spinner);
        // Four areas arrive, and Central Station is selected on a fresh start.
        assertEquals(4, spinner.getCount());
        assertEquals("Central Station", spinner.getSelectedItem().toString());
        endAnimations();
        // Each reading string is the value, the category, then the text colours of the value and
        // the category as six hex digits, so both views must carry the quality colour.
        assertEquals("45.7 Satisfactory 92D050 92D050", reading(R.id.tvPm2p5Value, R.id.tvPm2p5Category));
        assertEquals("82 Satisfactory 92D050 92D050", reading(R.id.tvPm10Value, R.id.tvPm10Category));
        // The dials: 18 degrees plus 0.72 a unit, whole degrees.
        assertEquals(50f, view(R.id.iv_indicator1).getRotation(), 0f);
        // Worked example: 45.7 × 0.72 + 18 = 50.90 gives 50, and 82 × 0.72 + 18 = 77.04 gives 77,
        // so the fraction is dropped rather than rounded.
        assertEquals(77f, view(R.id.iv_indicator2).getRotation(), 0f);
        assertPrecaution(R.drawable.health_precaution_satisfactory, true);

        // The chosen measurement's precautions stay shown when another area loads.
        click(R.id.btn_pm_10);
        // Choosing the second area starts an asynchronous load, hence the wait for its category
        // text before anything is read.
        spinner.setSelection(1);
        waitUntil(() -> text(R.id.tvPm2p5Category).equals("Very Poor"));
        endAnimations();
        assertEquals("135.2 Very Poor FF0000 FF0000", reading(R.id.tvPm2p5Value, R.id.tvPm2p5Category));
        assertEquals("260 Poor FF7E00 FF7E00", reading(R.id.tvPm10Value, R.id.tvPm10Category));
        // PM10 stays selected after the new area loads, so the precaution shown is the one for
        // PM10's Poor level.
        assertPrecaution(R.drawable.health_precaution_poor, false);
        click(R.id.btn_pm_2_5);
        assertPrecaution(R.drawable.health_precaution_very_poor, true);
        click(R.id.btn_pm_10);
        assertPrecaution(R.drawable.health_precaution_poor, false);

        // A second launch checks that the chosen area, index 1, is remembered and selected again.
        launch();
        waitUntil(() -> text(R.id.tvPm2p5Category).equals("Very Poor"));
        assertEquals("Harbour Road", ((Spinner) view(R.id.spinner)).getSelectedItem().toString());
    }

    @Test
    public void aReadingPastTheDialsEndStopsAt340Degrees() {
        launch();
        ((Spinner) view(R.id.spinner)).setSelection(3);
        // Index 3 is the area whose readings are Severe; both dials stop at 340 degrees however
        // far the value lies beyond the scale.
        waitUntil(() -> text(R.id.tvPm2p5Category).equals("Severe"));
        endAnimations();
        assertEquals(340f, view(R.id.iv_indicator1).getRotation(), 0f);
        assertEquals(340f, view(R.id.iv_indicator2).getRotation(), 0f);
    }

    @Test
    public void detailsShowTheSixBandsOfEachMeasurement() {
        launch();
        // The PM2.5 details flatten to the title followed by six bands, each one's range text and
        // its text colour.
        click(R.id.tv_details_p2p5);
        assertEquals("PM2.5 Levels|Good 0-30 00B050|Satisfactory 31-60 92D050|Moderate 61-90 E6B800"
                + "|Poor 91-120 FF7E00|Very Poor 121-250 FF0000|Severe >250 A50021", bands());
        assertEquals("Minimal impact", text(R.id.good_discription));
        assertEquals("Affects healthy people and seriously affects those with existing diseases",
                text(R.id.polluted_txt));
        // Goes back through the header's left icon before opening the PM10 details.
        click(R.id.ivLeftAction);
        click(R.id.tv_details_p10);
        assertEquals("PM10 Levels|Good 0-50 00B050|Satisfactory 51-100 92D050|Moderate 101-250 E6B800"
                + "|Poor 251-350 FF7E00|Very Poor 351-430 FF0000|Severe >430 A50021", bands());
    }

    @Test
    public void historyShowsTheAreasWeekAndTheScaleWithItsHeaderFirst() {
        launch();
        ((Spinner) view(R.id.spinner)).setSelection(1);
        waitUntil(() -> text(R.id.tvPm2p5Category).equals("Very Poor"));
        // History for area index 1, with seven rows in each day list, one per day.
        click(R.id.tv_history);
        assertTrue(current() instanceof PMHistoryFragment);
        RecyclerView pm25 = view(R.id.rvPm2P5), pm10 = view(R.id.rvPm10), scale = view(R.id.pmScale_recycler);
        // Waits for the scale's seven rows (a header plus six bands) before the day lists are
        // checked.
        waitUntil(() -> scale.getAdapter().getItemCount() == 7);
        assertEquals(7, pm25.getAdapter().getItemCount());
        assertEquals(7, pm10.getAdapter().getItemCount());
        // Row 0 is six days ago and row 6 is today, so the list runs oldest first; days show as a
        // two-digit day and a short English month.
        assertEquals(day(6) + " 98 ", rowText(pm25, 0));
        // The row background carries the day's colour as an opaque ARGB int.
        assertEquals(0xFFFF7E00, ((ColorDrawable) pm25.getChildAt(0).getBackground()).getColor());
        assertEquals(day(6) + " 190 ", rowText(pm10, 0));
        // Scrolls so row 6 is laid out before it is read.
        pm25.scrollToPosition(6);
        // Today's PM2.5 value matches the area's current reading of 135.2.
        assertEquals(day(0) + " 135.2 ", rowText(pm25, 6));
        assertEquals("PM 2.5 PM 10 RESULTS ", rowText(scale, 0));
        assertEquals("0-30 0-50 Good ", rowText(scale, 1));
        scale.scrollToPosition(6);
        assertEquals(">250 >430 Severe ", rowText(scale, 6));
    }

    @Test
    public void aNewerPublishedVersionOffersTheUpdateAndTheSameOneDoesNot() {
        launch();
        // Waits until no thread's stack mentions UpdateChecker, so the first check has finished
        // before asserting that no dialog appeared.
        waitUntil(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("UpdateChecker")));
        assertEquals(0, updateDialogs());

        // With a newer published version set, the next launch must show exactly one update dialog.
        server.publishedVersion = "1.0.1";
        launch();
        waitUntil(() -> updateDialogs() == 1);
    }

    @Test
    public void versionComparison() {
        Activity app = Robolectric.buildActivity(HomeActivity.class).get();
        for (String newer : new String[]{"1.0.1", "2.0", "1.1"}) {
            // Both lists together place the installed version at 1.0: 1.0 and 1.0.0 count as
            // equal, and only a higher segment counts as newer.
            assertTrue(newer, Comparator.isVersionDownloadableNewer(app, newer));
        }
        for (String notNewer : new String[]{"1.0", "1.0.0", "0.9"}) {
            assertFalse(notNewer, Comparator.isVersionDownloadableNewer(app, notNewer));
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        // Segments compare as numbers, not text: 10 is above 9, and 1.8.12 stays below 1.9 despite
        // its extra segment.
        assertTrue(Comparator.isVersionDownloadableNewer(app, "1.10"));
        assertFalse(Comparator.isVersionDownloadableNewer(app, "1.8.12"));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) current().getView().findViewById(id);
    }

    private static String hex(TextView view) {
        // Drops the alpha byte so colours compare as six hex digits; for example, 0xFF92D050
        // becomes 92D050.
        return String.format("%06X", view.getCurrentTextColor() & 0xFFFFFF);
    }

    private String reading(int valueId, int categoryId) {
        TextView value = view(valueId), category = view(categoryId);
        return value.getText() + " " + category.getText() + " " + hex(value) + " " + hex(category);
    }

    /** Lets the dials and counters (2 s) finish. */
    private void endAnimations() {
        // Advances 2500 ms of looper time, half a second past the animations' length, so their
        // final values are in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    private void assertPrecaution(int drawable, boolean pm2p5Selected) {
        ImageView image = view(R.id.img_health_precaution);
        // Checks which drawable resource the image was created from, and that exactly one of the
        // two measurement buttons is selected.
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(pm2p5Selected, view(R.id.btn_pm_2_5).isSelected());
        assertEquals(!pm2p5Selected, view(R.id.btn_pm_10).isSelected());
    }

    private String bands() {
        assertTrue(current() instanceof PmDetailsFragment);
        // Waits until the first band holds a range, which shows that the details reply has
        // arrived.
        waitUntil(() -> text(R.id.good_air).contains("-"));
        StringBuilder out = new StringBuilder(text(R.id.tvTitle));
        for (int id : new int[]{R.id.good_air, R.id.air_satisfactory, R.id.moderate_air, R.id.poor_air,
                R.id.verypoor_air, R.id.severallypolluted_air}) {
            out.append('|').append(text(id)).append(' ').append(hex(view(id)));
        }
        return out.toString();
    }

    private static String day(int daysAgo) {
        // Uses the same format as the history rows, forced to English so month names match
        // whatever the device locale is.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
    }

    private static long updateDialogs() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded, and only dialogs titled
        // Update available are counted.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
                        && "Update available".equals(shadowOf((AlertDialog) d).getTitle().toString()))
                .count();
    }
}
