/*
 * Stand-in for osmbonuspack's Road, which no registry here serves: a route as the points it runs
 * through, and its length.
 */
package org.osmdroid.bonuspack.routing;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;

public class Road {
    public final ArrayList<GeoPoint> mPoints;
    /** Length in kilometers. */
    public final double mLength;

    public Road(ArrayList<GeoPoint> points) {
        mPoints = new ArrayList<GeoPoint>(points);
        double meters = 0;
        for (int i = 1; i < points.size(); i++) {
            meters += points.get(i - 1).distanceToAsDouble(points.get(i));
        }
        mLength = meters / 1000;
    }
}
