/*
 * Stand-in for the Google Places SDK's Places (com.google.android.libraries.places, not served
 * here), which asked Google's servers. initialize keeps the key (the stand-in asks no server, so
 * no key is checked); createClient, as in the real SDK, needs initialize first and makes a
 * PlacesClient that answers from the stand-in's place list (standin.places.KnownPlaces).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

import standin.places.KnownPlaces;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new ListClient();
    }

    private static final class ListClient implements PlacesClient {

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            KnownPlaces.Entry entry = KnownPlaces.find(request.getPlaceId());
            if (entry == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                        "NOT_FOUND: no place with id " + request.getPlaceId())));
            }
            List<Place.Field> fields = request.getPlaceFields();
            // Only NAME, ADDRESS and LAT_LNG are filled from the list entry; other requested
            // fields get nothing, unlike the SDK, which returns every requested field it has.
            Place place = new Place(
                    fields.contains(Place.Field.NAME) ? entry.name : null,
                    fields.contains(Place.Field.ADDRESS) ? entry.address : null,
                    fields.contains(Place.Field.LAT_LNG) ? new LatLng(entry.latitude, entry.longitude) : null);
            // The Task is already complete when returned, unlike the SDK, whose request finishes
            // only after the server answers.
            return Tasks.forResult(FetchPlaceResponse.newInstance(place));
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            // Only the query text is read; any other settings on the request play no part, unlike
            // the SDK.
            for (KnownPlaces.Entry entry : KnownPlaces.match(request.getQuery())) {
                predictions.add(new AutocompletePrediction(entry.id, entry.name, entry.fullText(), request.getQuery()));
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        }
    }
}
