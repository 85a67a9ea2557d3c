// Stand-in for the Google Maps v1 add-on: the base of what a MapView lists in getOverlays().
package com.google.android.maps;

/**
 * Empty here; the add-on's Overlay has draw and tap methods to override.
 */
public abstract class Overlay {
}
