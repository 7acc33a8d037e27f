/*
 * Stand-in for the old Google Places API's GeoDataApi (play-services-places, not served here),
 * which asked Google's servers. Autocomplete answers from the stand-in's place list
 * (standin.places.KnownPlaces); the search bounds and the filter only bias the real service's
 * answers, and are left aside. As on a device, the client must be connected.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import standin.places.KnownPlaces;

public final class GeoDataApi {

    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        // Only the connection is checked here; the real call also throws when the client was built
        // without Places.GEO_DATA_API.
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (KnownPlaces.Entry place : KnownPlaces.match(query)) {
            predictions.add(new AutocompletePrediction(place, query));
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions));
    }
}
