// Stand-in written for this project: replaces com.google.android.gms.maps.model.BitmapDescriptor
// (Google Maps). A marker icon: here only the hue of a default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
