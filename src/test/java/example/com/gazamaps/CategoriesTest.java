package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.Place_Details_Activity;
import example.com.gazamaps.activity.PlacesList;
import example.com.gazamaps.database.CategoryDBUtility;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.model.Category;
import example.com.gazamaps.model.Place;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CategoriesTest extends Harness {

    /**
     * Waits until the grid's adapter holds exactly count items and at least one row view exists,
     * because callers read and click the child views.
     */
    private GridView loadedGrid(MainActivity activity, int count) throws InterruptedException {
        final GridView grid = activity.findViewById(R.id.gridView1);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count && grid.getChildCount() > 0);
        return grid;
    }

    @Test
    public void gridFillsFromTheServerWithImagesAndIsCached() throws Exception {
        MainActivity activity = startMain();
        GridView grid = loadedGrid(activity, 3);
        assertEquals(3, CategoryDBUtility.getInstance(app).getCategoryCount());
        TextView first = grid.getChildAt(0).findViewById(R.id.txt_category);
        assertEquals("Restaurants", first.getText().toString());
        final ImageView image = grid.getChildAt(0).findViewById(R.id.img_cat);
        waitFor(() -> image.getDrawable() != null);
    }

    /**
     * Reaches the search widget through the toolbar menu item's action view; the same widget
     * filters the grid and, after a tap, the place list.
     */
    private static SearchView search(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    /**
     * Category 7 matches the categoryID of the place seeded in the offline test, so tapping it
     * offline finds that place.
     */
    private void cacheBakeries() {
        Category category = new Category();
        category.setId(7);
        category.setCategoryName("Bakeries");
        category.setCategoryImageurl("bakeries.png");
        CategoryDBUtility.getInstance(app).insertCategory(category);
    }

    @Test
    public void offlineTheGridAndAPlaceListFillFromTheCacheAndCanBeSearched() throws Exception {
        cacheBakeries();
        PlacesDBUtility.getInstance(app).insertPlace(place(8, 7, "Abu Salem Bakery", 31.5200, 34.4400));
        goOffline();
        MainActivity activity = startMain();
        GridView grid = loadedGrid(activity, 1);
        assertEquals("Bakeries", ((Category) grid.getAdapter().getItem(0)).getCategoryName());
        // Queries filter ignoring case: "x" leaves 0 of 1, and "bak" still matches "Bakeries".
        search(activity).setQuery("x", false);
        assertEquals(0, grid.getAdapter().getCount());
        search(activity).setQuery("bak", false);
        assertEquals(1, grid.getAdapter().getCount());

        // Tapping the only category opens its place list, filled from the cache.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        ListView list = activity.findViewById(R.id.lsv_cat_item);
        assertEquals("Abu Salem Bakery", name(list, 0));
        search(activity).setQuery("abu", false);
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * A failed request must not leave the grid empty or the spinner visible: the one cached
     * category shows and the loader is hidden.
     */
    @Test
    public void withTheServerDownTheGridShowsTheCache() throws Exception {
        cacheBakeries();
        stopBackend();
        MainActivity activity = startMain();
        loadedGrid(activity, 1);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prgLoadingCategory).getVisibility());
    }

    @Test
    public void aCategoryListsItsPlacesAndSearchThenTapShowsThePlacesOwnDescription() throws Exception {
        MainActivity activity = startMain();
        GridView grid = loadedGrid(activity, 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        // The tapped category's name becomes the action bar title.
        assertEquals("Restaurants", activity.getSupportActionBar().getTitle());
        final ListView list = activity.findViewById(R.id.lsv_cat_item);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The fetched places are cached under category 1.
        assertEquals(3, PlacesDBUtility.getInstance(app).getPlaceByCategoryID(1).size());

        search(activity).setQuery("ma", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Marna Restaurant", name(list, 0));

        // The tapped Place reaches the details screen as the Serializable "Object" extra, with its
        // category and Arabic name intact.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        Place marna = (Place) details.getSerializableExtra("Object");
        assertEquals(1, marna.getCategoryID());
        assertEquals("مطعم مرنا", marna.getPlaceNameAR());
        fix(LAT, LON);
        Place_Details_Activity screen = Robolectric.buildActivity(Place_Details_Activity.class, details).setup().get();
        TextView description = screen.findViewById(R.id.fragment_poi_detail_description_text);
        // The text comes from the passed place, not from another row.
        assertEquals("Grilled fish and salads", description.getText().toString());
    }

    @Test
    public void placesListActivityListsACategoryAndNeedsANetwork() throws Exception {
        // PlacesList takes its category from these statics, so they are set before it is built.
        Constant.CATEGORY_IDD = 2;
        Constant.CATEGORY_TITLE = "Hospitals";
        PlacesList activity = Robolectric.buildActivity(PlacesList.class).setup().get();
        final ListView list = activity.findViewById(R.id.lsv_cat_item);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Al-Shifa Hospital", name(list, 0));

        // A place still without coordinates ends the answer, as a missing key does.
        JSONObject shifa = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getJSONArray("places").getJSONObject(3);
        // A copy of Al-Shifa with only pid changed to 6 and latitude emptied.
        JSONObject unmapped = new JSONObject(shifa.toString()).put("pid", 6).put("latitude", "");
        serve(new JSONObject().put("GazaMap", new JSONArray().put(shifa).put(unmapped)).toString());
        final ListView served = Robolectric.buildActivity(PlacesList.class).setup().get().findViewById(R.id.lsv_cat_item);
        waitFor(() -> served.getAdapter() != null);
        assertEquals(1, served.getAdapter().getCount());

        // Without a network, PlacesList shows the error dialog instead of making a request.
        goOffline();
        Robolectric.buildActivity(PlacesList.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error", shadowOf(dialog).getTitle().toString());
    }
}
