/*
 * Stand-in for the SmartLocation library, which no registry here serves. It holds only the members
 * that GazaMaps calls and does their work over Android's LocationManager and its GPS provider.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {
    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    public static class LocationControl {
        private final LocationManager manager;
        private LocationParams params = new LocationParams.Builder().build();
        private LocationListener listener;

        LocationControl(LocationManager manager) {
            this.manager = manager;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        public State state() {
            return new State(manager);
        }

        /** The GPS provider's last known fix, or null when it has none. */
        public Location getLastLocation() {
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        /** Hands every GPS fix to the listener until stop(), at the configured interval and distance. */
        public void start(final OnLocationUpdatedListener updatedListener) {
            stop();
            listener = new LocationListener() {
                public void onLocationChanged(Location location) {
                    updatedListener.onLocationUpdated(location);
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, params.getInterval(),
                    params.getDistance(), listener, Looper.getMainLooper());
        }

        public void stop() {
            if (listener != null) {
                manager.removeUpdates(listener);
                listener = null;
            }
        }
    }

    public static class State {
        private final LocationManager manager;

        State(LocationManager manager) {
            this.manager = manager;
        }

        public boolean isGpsAvailable() {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }
}
