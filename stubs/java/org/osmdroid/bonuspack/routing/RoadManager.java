/*
 * Stand-in for osmbonuspack's RoadManager, which no registry here serves: finds a road through
 * waypoints, and makes the overlay that draws one.
 */
package org.osmdroid.bonuspack.routing;

import android.content.Context;

import org.osmdroid.bonuspack.overlays.Polyline;
import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;

public abstract class RoadManager {

    public abstract Road getRoad(ArrayList<GeoPoint> waypoints);

    public static Polyline buildRoadOverlay(Road road, Context context) {
        Polyline overlay = new Polyline();
        overlay.setPoints(road.mPoints);
        return overlay;
    }
}
