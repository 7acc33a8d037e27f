/*
 * Stand-in for the old Google Places API's AutocompleteFilter (play-services-places, not served
 * here): the place types an autocomplete query is limited to. The app only passes it on; the
 * stand-in's GeoDataApi matches all places of its list.
 */
package com.google.android.gms.location.places;

/**
 * Holds no types and has no Builder, unlike the real filter made by AutocompleteFilter.Builder.
 */
public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
