/*
 * Stand-in for the Google Places SDK's AutocompletePrediction (com.google.android.libraries.places,
 * not served here): one suggestion for a query, from the stand-in's place list
 * (standin.places.KnownPlaces). The texts carry the given style over the words that matched.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import standin.places.KnownPlaces;

/**
 * Unlike the real class, the constructor is public, and there is no secondary text or distance.
 */
public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String fullText;
    private final String query;

    /** Made by the PlacesClient stand-in. */
    public AutocompletePrediction(String placeId, String primaryText, String fullText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.fullText = fullText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name. */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return (SpannableString) KnownPlaces.styled(primaryText, query, matchStyle);
    }

    /** Name and address. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return (SpannableString) KnownPlaces.styled(fullText, query, matchStyle);
    }
}
