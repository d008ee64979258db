/*
 * Checks both map screens under Robolectric. The main activity's map must draw one marker per
 * stored place, and a marker click must show a snackbar with that place's name. The route screen
 * must fetch a road from the place in its extras to the current fix and draw it. The overlays
 * helper filters the map's overlay list by type, so each test can pick out markers and polylines.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.MapsActivity;
import example.com.gazamaps.database.PlacesDBUtility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;

public class MapTest extends Harness {

    /**
     * Returns the map's overlays of the given type, in overlay-list order and cast to that type.
     * The list is empty when none match, so a later get(0) would throw.
     */
    private static <T> List<T> overlays(MapView map, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    @Test
    public void theMapTabMarksEveryStoredPlaceAndATapShowsItsName() throws Exception {
        // Both places are stored before the activity is built, so the map has them to read when it
        // creates its markers.
        PlacesDBUtility.getInstance(app).insertPlace(place(1, 1, "Roots Cafe", 31.5204, 34.4410));
        PlacesDBUtility.getInstance(app).insertPlace(place(4, 2, "Al-Shifa Hospital", 31.5290, 34.4460));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapView map = activity.findViewById(R.id.mapview);
        List<Marker> markers = overlays(map, Marker.class);
        assertEquals(2, markers.size());

        // osmdroid hands a tap on the marker to its click listener.
        Field listener = Marker.class.getDeclaredField("mOnMarkerClickListener");
        // The listener field is not public, so it is opened through reflection and called directly
        // with the marker and map, just as osmdroid would call it.
        listener.setAccessible(true);
        // The test expects the first marker in overlay order to be the hospital, which was
        // inserted second.
        Marker marker = markers.get(0);
        ((Marker.OnMarkerClickListener) listener.get(marker)).onMarkerClick(marker, map);
        // Runs the pending main-looper work so the snackbar exists before it is looked up.
        idle();
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().startsWith("Al-Shifa Hospital\n"));
    }

    @Test
    public void theRouteRunsFromThePlaceToTheCurrentLocation() throws Exception {
        fix(LAT, LON);
        // mRoad is static and outlives any one activity. Clearing it keeps waitFor from passing at
        // once on a road left by an earlier test.
        MapsActivity.mRoad = null;
        Intent intent = new Intent(app, MapsActivity.class)
                .putExtra("Latitude", 31.5290).putExtra("Longitude", 34.4460);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // The road is set outside the test's call path, so the test polls until the static field
        // is filled.
        waitFor(() -> MapsActivity.mRoad != null);
        List<GeoPoint> road = MapsActivity.mRoad.mPoints;
        // The road starts at the place from the extras and ends at the fix.
        assertEquals(new GeoPoint(31.5290, 34.4460), road.get(0));
        assertEquals(new GeoPoint(LAT, LON), road.get(road.size() - 1));
        // mLength is the sum of point-to-point distances divided by 1000, about 1.03 km here, with
        // 0.02 tolerance.
        assertEquals(1.03, MapsActivity.mRoad.mLength, 0.02);

        MapView map = activity.findViewById(R.id.mapview);
        assertEquals(new GeoPoint(31.5290, 34.4460), overlays(map, Marker.class).get(0).getPosition());
        Polyline route = overlays(map, Polyline.class).get(0);
        // The route polyline is drawn green, and its points must equal the road's points in the
        // same order.
        assertEquals(Color.GREEN, route.getOutlinePaint().getColor());
        assertEquals(road, route.getActualPoints());
    }
}
