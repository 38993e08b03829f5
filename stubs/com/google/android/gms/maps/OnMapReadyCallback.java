// Stand-in written for this project: replaces com.google.android.gms.maps.OnMapReadyCallback
// (Google Maps, play-services-maps, not served here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
