/*
 * Stand-in for the old Google Places API's Places (play-services-places, not served here): the
 * entry to the GeoDataApi stand-in, which answers from the stand-in's place list.
 */
package com.google.android.gms.location.places;

public final class Places {

    /**
     * The real class also has the GEO_DATA_API key a client is built with, which this stub lacks.
     */
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
