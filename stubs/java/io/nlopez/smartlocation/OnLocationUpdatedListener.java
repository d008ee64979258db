/*
 * Stand-in for the SmartLocation library's listener (see SmartLocation): receives each location fix.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
