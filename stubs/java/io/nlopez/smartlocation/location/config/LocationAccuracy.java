/*
 * Stand-in for the SmartLocation library's accuracy levels (see SmartLocation). Fixes come from the
 * GPS provider, the most accurate one.
 */
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH
}
