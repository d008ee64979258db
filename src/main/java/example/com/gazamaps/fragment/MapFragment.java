/*
 * Builds an OpenStreetMap view that shows every stored place as a marker. onCreateView inflates
 * the layout, sets Mapnik tiles with pinch zoom, and centres on the last known device location
 * when the location service has one. It then loads all places from the database singleton and adds
 * a tappable marker for each. Tapping a marker shows the place's name and description in a long
 * Snackbar, which onDetach dismisses.
 */
package example.com.gazamaps.fragment;

import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import example.com.gazamaps.R;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.ServiceLocation;

import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapFragment extends Fragment {

    MapView mapView;
    Snackbar snackbar;
    public LocationManager locationManager;

    public static MapFragment newInstance() {
        return new MapFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_maps, container, false);

        mapView = view.findViewById(R.id.mapview);
        mapView.setTileSource(TileSourceFactory.MAPNIK);

        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);

        IMapController mapController = mapView.getController();
        // Zoom level 15 is set whether or not a location exists; with no last location the map
        // keeps its default centre.
        mapController.setZoom(15);

        if(ServiceLocation.getLastLocation()!=null){
            GeoPoint center  = new GeoPoint( ServiceLocation.getLastLocation().getLatitude(), ServiceLocation.getLastLocation().getLongitude());
            mapController.setCenter(center);
        }


        List<Place> allPlace = PlacesDBUtility.getInstance(getActivity()).getAllPlaces();

        // Each iteration's listener captures its own final place, so tapping a marker shows that
        // marker's place and not the last one in the list.
        for (final Place place : allPlace) {
            Marker placeMarker = new Marker(mapView);
            placeMarker.setPosition(new GeoPoint(place.getLatitude(), place.getLongitude()));
            placeMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    // The Snackbar is stored in the field so onDetach can dismiss it; it is
                    // anchored to the fragment's root view, and each tap replaces the one held
                    // before.
                    snackbar = Snackbar.make(getView(), place.getPlaceName() + "\n " + place.getPlaceDesc(), Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return false;
                }
            });
            mapView.getOverlays().add(placeMarker);
            mapView.invalidate();
        }





        return view;
    }

    @Override
    public void onDetach() {
        // Only the most recently shown Snackbar is dismissed; snackbar is still null if no marker
        // was ever tapped, hence the check.
        if(snackbar!=null)
            snackbar.dismiss();
        super.onDetach();
    }




}
