/*
 * Stand-in for osmbonuspack's Polyline, which no registry here serves: osmdroid 6.1.20's own
 * Polyline does the drawing.
 */
package org.osmdroid.bonuspack.overlays;

public class Polyline extends org.osmdroid.views.overlay.Polyline {
}
