/*
 * Supplies Google Places autocomplete suggestions to a filterable text input. The Filter's
 * performFiltering calls getPredictions, which blocks for up to 60 seconds on the Places
 * GeoDataApi, copies each prediction's place id and full text into a PlaceAutocomplete, and
 * releases the buffer. publishResults then replaces mResultList, which backs getCount and getItem,
 * and notifies the view. Queries return nothing until setGoogleApiClient receives a connected
 * client.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> implements Filterable {


    private static final String TAG = "PlaceArrayAdapter";
    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;
    /**
     * Holds null until setGoogleApiClient is given a connected client. While it is null,
     * getPredictions returns null.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * The current suggestions. It is null before the first published result and after a failed or
     * skipped query.
     */
    private ArrayList<PlaceAutocomplete> mResultList;

    /**
     * Constructor
     *
     * @param context           Context
     * @param resource          Layout resource
     * @param bounds            Used to specify the search bounds
     * @param filter            Used to specify place types
     */
    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds,
                             AutocompleteFilter filter) {
        super(context, resource);
        mBounds = bounds;
        mPlaceFilter = filter;
    }


    /**
     * Calls the Places Geo Data API and returns the results as PlaceAutocomplete objects.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        // With no client, no request is made and the method returns null, so the filter results
        // keep count 0.
        if (mGoogleApiClient != null) {

            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            mBounds, mPlaceFilter);

            // Blocks for up to 60 seconds waiting for the predictions
            AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);

            // A failed status releases the buffer before returning null, since the buffer must be
            // released on every path.
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Toast.makeText(getContext(), "Error: " + status.toString(),
                        Toast.LENGTH_SHORT).show();
                autocompletePredictions.release();
                return null;
            }

            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // The list is sized up front to the prediction count, so adding the copies never
            // resizes it.
            ArrayList<PlaceAutocomplete> data = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // Get the details of this prediction and copy it into a new PlaceAutocomplete object.
                data.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
            }
            // Release the buffer now that all data has been copied.
            autocompletePredictions.release();
            return data;
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dropdown shows nothing before any query succeeds.
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        // Valid only for positions below getCount. Nothing guards against a null list here.
        return mResultList.get(position);
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results at count 0 with null values.
                if (constraint != null) {
                    // Query the autocomplete API for the entered constraint
                    ArrayList<PlaceAutocomplete> resultList = getPredictions(constraint);
                    if (resultList != null) {
                        // Results
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    }
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Results are stored only for a non-null constraint. A failed lookup carries null
                // values, so mResultList becomes null and getCount drops to 0. For example, typing
                // with no connected client gives values null, mResultList null, count 0, and the
                // branch below invalidates the list.
                if (constraint != null && results != null) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                }
                // Any non-empty result refreshes the list. Zero results or null results invalidate
                // it instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }


    /**
     * Sets the Google API Client, or clears it when it is not connected.
     */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        // A client that exists but is not connected is treated the same as none.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            mGoogleApiClient = null;
        } else {
            mGoogleApiClient = googleApiClient;
        }
    }

    /**
     * Holder for Places Geo Data Autocomplete API results.
     */
    public class PlaceAutocomplete {

        /**
         * The place id is kept beside the text shown to the user, so a chosen suggestion can be
         * resolved to its place.
         */
        public CharSequence placeId;
        public CharSequence description;

        /**
         * ArrayAdapter's default row view shows toString, so each suggestion displays as its
         * description.
         */
        @Override
        public String toString() {
            return description.toString();
        }

        public PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }
    }
}
