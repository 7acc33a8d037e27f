/*
 * Stand-in for the old Google Places API's AutocompletePrediction (play-services-places, not
 * served here): one suggestion for a query, taken from the stand-in's place list
 * (standin.places.KnownPlaces).
 */
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import standin.places.KnownPlaces;

/**
 * A class in this stub, where the real AutocompletePrediction is an interface with further getters
 * such as getPrimaryText.
 */
public final class AutocompletePrediction {

    private final KnownPlaces.Entry place;
    private final String query;

    AutocompletePrediction(KnownPlaces.Entry place, String query) {
        this.place = place;
        this.query = query;
    }

    public String getPlaceId() {
        return place.id;
    }

    /** Name and address, with the style over the words that matched the query. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return KnownPlaces.styled(place.fullText(), query, matchStyle);
    }
}
