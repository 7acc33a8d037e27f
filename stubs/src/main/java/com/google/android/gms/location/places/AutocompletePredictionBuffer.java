/*
 * Stand-in for the old Google Places API's AutocompletePredictionBuffer (play-services-places, not
 * served here): the suggestions that GeoDataApi found for a query, with the call's status.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Has no get(int), which the real buffer, a DataBuffer, offers beside iteration.
 */
public final class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {

    private final Status status;
    private List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return new ArrayList<>(predictions).iterator();
    }

    public int getCount() {
        return predictions.size();
    }

    /** Frees the buffer: it is empty afterwards. */
    public void release() {
        predictions = new ArrayList<>();
    }
}
