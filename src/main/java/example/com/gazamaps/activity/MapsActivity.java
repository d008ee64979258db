/*
 * Shows a map centred on a place passed in the intent and draws a road route from that place to
 * the device's last known location. onCreate builds the map, a marker and the two waypoints, then
 * hands the waypoints to UpdateRoadTask. That task computes the route with OSRM on a background
 * thread and draws it on the main thread once it is done. The resulting route is also kept in the
 * static mRoad.
 */
package example.com.gazamaps.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import example.com.gazamaps.R;
import example.com.gazamaps.service.ServiceLocation;

import java.util.ArrayList;

import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.bonuspack.routing.OSRMRoadManager;
import org.osmdroid.bonuspack.routing.Road;
import org.osmdroid.bonuspack.routing.RoadManager;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapsActivity extends AppCompatActivity {
    Location centerLocation;
    MapView map;
    /**
     * Set in onPostExecute. Because it is static, it outlives this activity and is replaced by
     * each newly computed route.
     */
    public  static Road mRoad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        centerLocation= new Location("");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, so with no extras the map centres on latitude 0,
            // longitude 0.
            centerLocation.setLongitude(intent.getDoubleExtra("Longitude", 0));
            centerLocation.setLatitude(intent.getDoubleExtra("Latitude", 0));
        }
        map = findViewById(R.id.mapview);
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setBuiltInZoomControls(true);
        map.setMultiTouchControls(true);
        IMapController mapController = map.getController();
        mapController.setZoom(15);

        // The static last location from ServiceLocation, which becomes the route's end point.
        Location currentlocation = ServiceLocation.getLastLocation();

        GeoPoint startPoint = new GeoPoint(centerLocation.getLatitude(), centerLocation.getLongitude());
        GeoPoint endPoint = new GeoPoint(currentlocation.getLatitude(), currentlocation.getLongitude());
        mapController.setCenter(startPoint);

        ArrayList<GeoPoint> waypoints = new ArrayList<GeoPoint>();
        // The order matters: the route runs from the place (start) to the device (end).
        waypoints.add(startPoint);
        waypoints.add(endPoint);
        // Only the place gets a marker, and the device end is shown just by the route line.
        Marker startMarker = new Marker(map);
        startMarker.setPosition(startPoint);
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        map.getOverlays().add(startMarker);
        // The list travels as params[0] and is cast back in doInBackground.
        new  UpdateRoadTask().execute(waypoints);
    }
    private class UpdateRoadTask extends AsyncTask<Object, Void, Road> {
        @Override
        protected Road doInBackground(Object... params) {
            @SuppressWarnings("unchecked")
            ArrayList<GeoPoint> waypoints = (ArrayList<GeoPoint>) params[0];
            // Runs on the AsyncTask background thread, so the network routing call does not block
            // the UI.
            RoadManager roadManager = new OSRMRoadManager(getApplicationContext());
            return roadManager.getRoad(waypoints);
        }
        @Override
        protected void onPostExecute(Road result) {
            mRoad = result;
            // onPostExecute runs on the main thread, so it may add the overlay to the map.
            // invalidate then redraws the map with the green route.
            Polyline roadOverlay = RoadManager.buildRoadOverlay(result, getApplicationContext());
            roadOverlay.setColor(Color.GREEN);
            roadOverlay.setWidth(5);
            map.getOverlays().add(roadOverlay);
            map.invalidate();
        }
    }
}
