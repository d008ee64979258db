/*
 * Checks the place details screen and the favourites list. The details activity is opened with a
 * Place extra after a fix. It must show the place's fields and its distance, and start phone,
 * browser and directions intents from taps. The heart toggles the place in the favourites
 * database. The favourites drawer item must list stored favourites and open their details, or show
 * an "Error" toast when there are none.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.MapsActivity;
import example.com.gazamaps.activity.Place_Details_Activity;
import example.com.gazamaps.database.FavoriteDBUtility;
import example.com.gazamaps.model.Place;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlaceDetailsTest extends Harness {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own hospital Place.
     */
    private final Place hospital = place(4, 2, "Al-Shifa Hospital", 31.5290, 34.4460);

    /**
     * The fix is set before the activity is built, so the activity can measure the shown distance
     * from it.
     */
    private Place_Details_Activity details(Place place) {
        fix(LAT, LON);
        Intent intent = new Intent(app, Place_Details_Activity.class).putExtra("Object", place);
        return Robolectric.buildActivity(Place_Details_Activity.class, intent).setup().get();
    }

    /**
     * Reads a view's text by id; the cast throws if that view is not a TextView.
     */
    private static String text(Place_Details_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowThePlaceAndItsActions() {
        Place_Details_Activity activity = details(hospital);
        assertEquals("Al-Shifa Hospital", text(activity, R.id.name));
        // The address, phone and link come from the Place built by place(4, 2, ...).
        assertEquals("Al-Shifa Hospital Street", text(activity, R.id.fragment_poi_detail_info_address));
        assertEquals("82860004", text(activity, R.id.fragment_poi_detail_info_phone));
        assertEquals("al-shifa-hospital.example", text(activity, R.id.fragment_poi_detail_info_link));
        // About 1.03 km from the fix, shown in kilometres.
        assertTrue(text(activity, R.id.fragment_poi_detail_info_distance).matches("1\\.0\\d*KM"));

        // A phone tap starts an intent with a tel: URI made from the shown number.
        activity.findViewById(R.id.fragment_poi_detail_info_phone).performClick();
        assertEquals("tel:82860004", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.fragment_poi_detail_info_link).performClick();
        assertEquals("http://al-shifa-hospital.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // Directions start MapsActivity with the place's coordinates as the same
        // "Latitude"/"Longitude" extras the route screen reads.
        activity.findViewById(R.id.buttonOpendirection).performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), directions.getComponent().getClassName());
        // Delta 0 demands the exact latitude.
        assertEquals(31.5290, directions.getDoubleExtra("Latitude", 0), 0);
    }

    @Test
    public void theHeartStoresTheFavouriteAndASecondTapRemovesIt() {
        Place_Details_Activity activity = details(hospital);
        FavoriteDBUtility favorites = FavoriteDBUtility.getInstance(app);
        // The first tap stores the place under pid 4. The second tap removes it, and
        // getFavoritePlace then returns null.
        activity.findViewById(R.id.lyt_favorites).performClick();
        assertEquals("Al-Shifa Hospital", favorites.getFavoritePlace(4).getPlaceName());
        activity.findViewById(R.id.lyt_favorites).performClick();
        assertNull(favorites.getFavoritePlace(4));
    }

    @Test
    public void favouritesListWhatWasStoredAndATapOpensItsDetails() {
        // The favourite is written straight to the database, without going through the details
        // screen.
        FavoriteDBUtility.getInstance(app).insertFavoritePlace(hospital);
        MainActivity activity = startMain();
        openDrawerItem(activity, R.id.nav_favorite);
        ListView list = activity.findViewById(R.id.lsv_cat_item);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Place opened = (Place) shadowOf(activity).getNextStartedActivity().getSerializableExtra("Object");
        // The opened details carry the same place, checked by its pid.
        assertEquals(4, opened.getPid());
    }

    @Test
    public void noFavouritesShowsError() {
        openDrawerItem(startMain(), R.id.nav_favorite);
        // With the favourites table empty, opening the list shows only the "Error" toast.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
