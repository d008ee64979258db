/*
 * Stand-in for osmbonuspack's Marker, which no registry here serves. osmdroid 6.1.20 has its own
 * Marker: this one hands on to it, and only adapts the click listener to take this type.
 */
package org.osmdroid.bonuspack.overlays;

import org.osmdroid.views.MapView;

public class Marker extends org.osmdroid.views.overlay.Marker {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker, MapView mapView);
    }

    public Marker(MapView mapView) {
        super(mapView);
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        super.setOnMarkerClickListener(new org.osmdroid.views.overlay.Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(org.osmdroid.views.overlay.Marker marker, MapView mapView) {
                return listener.onMarkerClick(Marker.this, mapView);
            }
        });
    }
}
