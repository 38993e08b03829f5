// Stand-in written for this project: replaces com.google.android.gms.maps.GoogleMap (Google Maps).
// Draws nothing; keeps the markers and the camera position the code sets, for a test to read
// (getMarkers(), getCameraPosition()).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap() {}

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** Null until the code moves the camera. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** For tests: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }
}
