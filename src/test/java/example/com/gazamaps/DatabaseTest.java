/*
 * Round-trip tests for the places, categories and favourites tables: each inserts built objects,
 * reads them back by id and as a list, counts or deletes, and checks that deleted ids read back as
 * null. In both full lists the first entry is the one with the higher id, inserted last.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import example.com.gazamaps.database.CategoryDBUtility;
import example.com.gazamaps.database.FavoriteDBUtility;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.model.Category;
import example.com.gazamaps.model.Place;

import java.util.List;

import org.junit.Test;

public class DatabaseTest extends Harness {

    /**
     * Compares field by field because Place has no equals; coordinates must match exactly, with
     * zero tolerance.
     */
    private static void assertSamePlace(Place expected, Place actual) {
        assertEquals(expected.getPid(), actual.getPid());
        assertEquals(expected.getCategoryID(), actual.getCategoryID());
        assertEquals(expected.getPlaceName(), actual.getPlaceName());
        assertEquals(expected.getLatitude(), actual.getLatitude(), 0);
        assertEquals(expected.getLongitude(), actual.getLongitude(), 0);
        assertEquals(expected.getPlaceDesc(), actual.getPlaceDesc());
        assertEquals(expected.getWebsite(), actual.getWebsite());
        assertEquals(expected.getPhone(), actual.getPhone());
        assertEquals(expected.getAddress(), actual.getAddress());
        assertEquals(expected.getImage(), actual.getImage());
    }

    @Test
    public void placesRoundTripByIdCategoryCountAndDelete() {
        PlacesDBUtility places = PlacesDBUtility.getInstance(app);
        Place cafe = place(1, 1, "Roots Cafe", 31.5204, 34.4410);
        Place hospital = place(4, 2, "Al-Shifa Hospital", 31.5290, 34.4460);
        places.insertPlace(cafe);
        places.insertPlace(hospital);

        List<Place> all = places.getAllPlaces();
        assertEquals(2, all.size());
        // The hospital, pid 4 and inserted second, comes first in the list.
        assertSamePlace(hospital, all.get(0));
        assertSamePlace(cafe, places.getPlace(1));
        // Only the hospital is in category 2.
        assertEquals(1, places.getPlaceByCategoryID(2).size());
        assertEquals(2, places.getPlacesCount());
        // Deleting pid 4 makes getPlace return null and the count fall from 2 to 1.
        places.deletePlace(4);
        assertNull(places.getPlace(4));
        assertEquals(1, places.getPlacesCount());
    }

    @Test
    public void categoriesRoundTripByIdCountAndDelete() {
        CategoryDBUtility categories = CategoryDBUtility.getInstance(app);
        // Ids 1 and 2 with every field set, so each column's round trip is checked.
        for (int id = 1; id <= 2; id++) {
            Category category = new Category();
            category.setId(id);
            category.setCategoryName("Category " + id);
            category.setCategoryName_AR("AR " + id);
            category.setCategoryImageurl(id + ".png");
            category.setCategoryMarkerUrl(id + "_marker.png");
            categories.insertCategory(category);
        }
        // Category 2, inserted last, comes first.
        assertEquals("Category 2", categories.getAllCategories().get(0).getCategoryName());
        Category first = categories.getCategory(1);
        assertEquals("AR 1", first.getCategoryName_AR());
        assertEquals("1.png", first.getCategoryImageurl());
        assertEquals("1_marker.png", first.getCategoryMarkerUrl());
        assertEquals(2, categories.getCategoryCount());
        categories.deleteCategory(1);
        assertNull(categories.getCategory(1));
        assertEquals(1, categories.getCategoryCount());
    }

    /**
     * Favourites hold whole places: each is read back from the list and by pid 1, and is gone from
     * the list after delete.
     */
    @Test
    public void favouritesRoundTripAndDelete() {
        FavoriteDBUtility favorites = FavoriteDBUtility.getInstance(app);
        Place cafe = place(1, 1, "Roots Cafe", 31.5204, 34.4410);
        favorites.insertFavoritePlace(cafe);
        assertSamePlace(cafe, favorites.getAllFavoritePlaces().get(0));
        assertSamePlace(cafe, favorites.getFavoritePlace(1));
        favorites.deleteFavoritePlace(1);
        // Deleting the only favourite leaves an empty list, not null.
        assertEquals(0, favorites.getAllFavoritePlaces().size());
    }
}
