// Stand-in written for this project: replaces com.google.android.gms.maps.model.Marker (Google Maps).
// A marker on the stand-in GoogleMap: where it is, its title, and whether its info window was shown.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
