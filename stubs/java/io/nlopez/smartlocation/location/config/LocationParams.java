/*
 * Stand-in for the SmartLocation library's update settings (see SmartLocation): how often and after
 * how much movement a new fix is delivered.
 */
package io.nlopez.smartlocation.location.config;

public class LocationParams {
    private final float distance;
    private final long interval;

    private LocationParams(float distance, long interval) {
        this.distance = distance;
        this.interval = interval;
    }

    /** Meters of movement between fixes. */
    public float getDistance() {
        return distance;
    }

    /** Milliseconds between fixes. */
    public long getInterval() {
        return interval;
    }

    public static class Builder {
        private float distance;
        private long interval;

        /** Fixes always come from the GPS provider, the most accurate one, so HIGH is all there is. */
        public Builder setAccuracy(LocationAccuracy accuracy) {
            return this;
        }

        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public LocationParams build() {
            return new LocationParams(distance, interval);
        }
    }
}
