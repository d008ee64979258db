package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CategoriesTest extends Harness {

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

    @Test
    public void offlineTheGridFillsFromTheCache() throws Exception {
        Category category = new Category();
        category.setId(7);
        category.setCategoryName("Bakeries");
        category.setCategoryImageurl("bakeries.png");
        CategoryDBUtility.getInstance(app).insertCategory(category);
        goOffline();
        MainActivity activity = startMain();
        GridView grid = loadedGrid(activity, 1);
        assertEquals("Bakeries", ((Category) grid.getAdapter().getItem(0)).getCategoryName());
    }

    @Test
    public void aCategoryListsItsPlacesAndSearchThenTapShowsThePlacesOwnDescription() throws Exception {
        MainActivity activity = startMain();
        GridView grid = loadedGrid(activity, 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertEquals("Restaurants", activity.getSupportActionBar().getTitle());
        final ListView list = activity.findViewById(R.id.lsv_cat_item);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, PlacesDBUtility.getInstance(app).getPlaceByCategoryID(1).size());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("ma", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Marna Restaurant", name(list, 0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        fix(LAT, LON);
        Place_Details_Activity screen = Robolectric.buildActivity(Place_Details_Activity.class, details).setup().get();
        TextView description = screen.findViewById(R.id.fragment_poi_detail_description_text);
        assertEquals("Grilled fish and salads", description.getText().toString());
    }

    @Test
    public void placesListActivityListsACategoryAndNeedsANetwork() throws Exception {
        Constant.CATEGORY_IDD = 2;
        Constant.CATEGORY_TITLE = "Hospitals";
        PlacesList activity = Robolectric.buildActivity(PlacesList.class).setup().get();
        final ListView list = activity.findViewById(R.id.lsv_cat_item);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Al-Shifa Hospital", name(list, 0));

        goOffline();
        Robolectric.buildActivity(PlacesList.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error", shadowOf(dialog).getTitle().toString());
    }
}
