/*
 * Stand-in for the Google Places SDK's Place (com.google.android.libraries.places, not served
 * here): a place of the stand-in's list (standin.places.KnownPlaces), holding only the fields the
 * request asked for, as the real one does (the others are null).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Only four field kinds exist and there is no getId, unlike the real Place.
 */
public final class Place {

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }

    private final String name;
    private final String address;
    private final LatLng latLng;

    /** Made by the PlacesClient stand-in. */
    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
