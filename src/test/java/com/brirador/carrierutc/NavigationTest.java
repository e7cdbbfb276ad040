/*
 * Checks HomeActivity's bottom navigation and back handling. Each tab keeps its own fragment stack
 * across tab switches. Back first pops within the current tab; at a tab's root it returns to
 * earlier tabs, and once none are left it asks for a second press before the activity finishes.
 * Every step checks both the fragment in the main frame and the selected bottom navigation item.
 */
package com.brirador.carrierutc;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brirador.carrierutc.fragments.AboutFragment;
import com.brirador.carrierutc.fragments.AirQualityFragment;
import com.brirador.carrierutc.fragments.BlogCategoriesFragment;
import com.brirador.carrierutc.fragments.EventsFragment;
import com.brirador.carrierutc.fragments.PmDetailsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    @Test
    public void tabsKeepTheirStacksAndBackWalksThemThenAsksBeforeExit() {
        launch();
        assertTab(AirQualityFragment.class, R.id.navigation_home);
        // Opens the PM2.5 details screen on top of the home tab's stack.
        click(R.id.tv_details_p2p5);
        Fragment details = current();
        assertTrue(details instanceof PmDetailsFragment);

        tap(R.id.navigation_event);
        assertTab(EventsFragment.class, R.id.navigation_event);
        tap(R.id.navigation_blogs);
        assertTab(BlogCategoriesFragment.class, R.id.navigation_blogs);
        tap(R.id.navigation_about);
        assertTab(AboutFragment.class, R.id.navigation_about);
        tap(R.id.navigation_home);
        // The same instance comes back, not a new one, so the home tab kept its details screen
        // while other tabs were shown.
        assertSame(details, current());

        // The first back pops the details screen to the home tab's root.
        back(AirQualityFragment.class, R.id.navigation_home);
        // At a tab's root, back returns through the tabs in the order they were left.
        back(AboutFragment.class, R.id.navigation_about);
        back(BlogCategoriesFragment.class, R.id.navigation_blogs);
        back(EventsFragment.class, R.id.navigation_event);

        // With every tab walked, back now warns instead of leaving.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2 s the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Cleared so the next assertion reads the toast from the next press.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press soon after the warning finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks the item's view inside the bottom navigation bar, then pumps so the resulting
     * fragment change runs before any check.
     */
    private void tap(int itemId) {
        activity.findViewById(R.id.bottomNavigationView).findViewById(itemId).performClick();
        pump();
    }

    /**
     * Pumps after back so a fragment change it posts has run before the check.
     */
    private void back(Class<? extends Fragment> shown, int itemId) {
        activity.onBackPressed();
        pump();
        assertTab(shown, itemId);
    }

    private void assertTab(Class<? extends Fragment> shown, int itemId) {
        assertEquals(shown, current().getClass());
        assertEquals(itemId, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
    }
}
