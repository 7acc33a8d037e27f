/*
 * Stand-in for the Google Places SDK's PlacesClient (com.google.android.libraries.places, not
 * served here), which asked Google's servers. The stand-in's client (Places.createClient) answers
 * from its own place list (standin.places.KnownPlaces) with finished gms Tasks
 * (play-services-tasks); a place id that is not in the list fails with an ApiException.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
