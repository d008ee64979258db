/*
 * Tests MainActivity's navigation and loading: it opens on the two home tabs, and each drawer item
 * swaps the main fragment and title. The notification entry copes with a dead server and with
 * recreation, and repeated loading caches each place once.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.fragment.PlaceListByNotification;
import example.com.gazamaps.fragment.SettingsFragment;
import example.com.gazamaps.fragment.TabFragment;
import example.com.gazamaps.fragment.favoriteFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends Harness {

    /**
     * The fragment in the main container, which each drawer pick replaces.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static String title(MainActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void opensOnTheHomeTabsAndEachDrawerItemShowsItsScreenAndTitle() {
        MainActivity activity = startMain();
        assertTrue(shown(activity) instanceof TabFragment);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Categories", pager.getAdapter().getPageTitle(0));
        assertNotNull(activity.findViewById(R.id.gridView1));
        assertNotNull(activity.findViewById(R.id.mapview));

        // Rows of drawer item id, expected fragment class and action bar title; Setting and About
        // both show SettingsFragment, and home comes last to return to the tabs.
        Object[][] items = {
                {R.id.nav_nearby, PlaceListByNotification.class, "Nearby"},
                {R.id.nav_favorite, favoriteFragment.class, "Favorite"},
                {R.id.nav_Setting, SettingsFragment.class, "Setting"},
                {R.id.nav_about, SettingsFragment.class, "About"},
                {R.id.nav_home, TabFragment.class, "GazaMaps"},
        };
        for (Object[] item : items) {
            openDrawerItem(activity, (Integer) item[0]);
            assertEquals(item[1], shown(activity).getClass());
            assertEquals(item[2], title(activity));
        }
    }

    @Test
    public void openedFromTheNotificationWithTheServerDownItStopsLoadingAndKeepsOneList() throws Exception {
        stopBackend();
        // The "actvity" extra set to "Notification" makes the activity open on the nearby list.
        Intent tap = new Intent(app, MainActivity.class).putExtra("actvity", "Notification");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        final View loading = controller.get().findViewById(R.id.prgLoadingMain);
        // With the server down, the spinner must still stop showing.
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        // Recreating must restore the fragment, not add one: there is one fragment, and it is
        // still the nearby list.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(shown(controller.get()) instanceof PlaceListByNotification);
    }

    @Test
    public void cachesEveryPlaceFromTheServerOnce() throws Exception {
        final PlacesDBUtility places = PlacesDBUtility.getInstance(app);
        MainActivity activity = startMain();
        waitFor(() -> places.getPlacesCount() == 5);
        // A second load, given 500 ms and then one looper pass, must leave the count at five
        // rather than add duplicates.
        activity.getData();
        Thread.sleep(500);
        idle();
        assertEquals(5, places.getPlacesCount());
    }
}
