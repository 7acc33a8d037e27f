/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback (play-services-maps, which leaves the
 * build): SupportMapFragment.getMapAsync hands it the GoogleMap stand-in.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
