/*
 * Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest
 * (com.google.android.libraries.places, not served here): the text typed so far. The session it
 * belongs to only groups queries for Google's billing, so the stand-in does not keep it.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/**
 * The real builder also takes a location bias and country and type filters, which are absent here.
 */
public final class FindAutocompletePredictionsRequest {

    private final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public static final class Builder {
        private String query;

        private Builder() {
        }

        public Builder setQuery(String value) {
            query = value;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken value) {
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}
