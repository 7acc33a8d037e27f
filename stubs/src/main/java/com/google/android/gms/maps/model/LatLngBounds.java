/*
 * Stand-in for the Google Maps SDK's LatLngBounds (play-services-maps, which leaves the build):
 * a rectangle given by its south-west and north-east corners. As in the real class, a south-west
 * corner north of the north-east one is refused.
 */
package com.google.android.gms.maps.model;

/**
 * With no equals, bounds compare by identity here, unlike the real class, which compares the
 * corners.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
