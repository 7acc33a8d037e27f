/*
 * Shows Google Places autocomplete predictions for typed text in a RecyclerView and turns a tapped
 * prediction into full place details. The caller drives it through getFilter(). Its
 * performFiltering runs off the main thread and calls getPredictions, which blocks on the Places
 * request for up to 60 seconds. Then publishResults swaps in the new list and refreshes the rows.
 * A tap fetches the place's id, name, coordinates and address and hands the Place to the fragment
 * through OnItemClickListener.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EventLocationAdapter extends RecyclerView.Adapter<EventLocationAdapter.ViewHolder> {

        /**
         * Rows shown now; in the shown code it is only replaced as a whole by publishResults,
         * never edited in place.
         */
        private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
        private CharacterStyle STYLE_BOLD;
        private CharacterStyle STYLE_NORMAL;
        private final Context mContext;
        private final OnItemClickListener onItemClickListener;
        private final PrefManager preference;
        private final PlacesClient placesClient;


        /**
         * The fragment must be attached, since its activity is the context, and must implement
         * OnItemClickListener, or the cast throws ClassCastException. The SDK is initialised with
         * the key from resources before createClient, which needs an initialised SDK.
         */
        public EventLocationAdapter(Fragment fragment) {
            this.mContext = fragment.getActivity();
            this.onItemClickListener = (OnItemClickListener) fragment;
            preference = new PrefManager(this.mContext);

            // Initialize the SDK
            Places.initialize(mContext, mContext.getResources().getString(R.string.google_api_key));

            // Create a new Places client instance
            placesClient = Places.createClient(fragment.getActivity());
        }


        @NonNull
        @Override
        public EventLocationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_event_location, parent, false);
            return new EventLocationAdapter.ViewHolder(view);
        }


        /**
         * Each call builds a new Filter, but all of them publish into the same mResultList.
         */
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint leaves the result values null, so publishResults skips the
                    // refresh.
                    if (constraint != null) {
                        // A failed or timed-out request yields an empty list, so the shown rows
                        // are cleared rather than kept.
                        ArrayList<PlaceAutocomplete> predictions = getPredictions(constraint);
                        if (predictions != null) {
                            filterResults.values = predictions;
                            filterResults.count = predictions.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread, so the list swap and notifyDataSetChanged happen on
                    // the thread that RecyclerView reads from.
                    if (results != null && results.values != null) {
                        mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }

        /**
         * Blocks its thread, and Tasks.await throws IllegalStateException on the main thread, so
         * it is called only from performFiltering. A new session token is made for every query.
         */
        private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {

            ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();

            // Create a new token for the autocomplete session.
            AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

            // Use the builder to create a FindAutocompletePredictionsRequest.
            FindAutocompletePredictionsRequest request =
                    FindAutocompletePredictionsRequest.builder()
                            .setSessionToken(token)
                            .setQuery(constraint.toString())
                            .build();

            Task<FindAutocompletePredictionsResponse> httpResponse = placesClient.findAutocompletePredictions(request);

            // Await the completion of the call.
            try {
                // On timeout, interruption or failure the exception is only logged; a task that
                // has not finished or has failed reports isSuccessful() false, so the empty list
                // is returned.
                Tasks.await(httpResponse, 60, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                e.printStackTrace();
            }

            if (httpResponse.isSuccessful()) {
                FindAutocompletePredictionsResponse result = httpResponse.getResult();

                if (result != null) {
                    List<AutocompletePrediction> predictions = result.getAutocompletePredictions();
                    for (AutocompletePrediction prediction : predictions) {
                        // area holds the prediction's primary text and address its full text.
                        mResultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getPrimaryText(STYLE_NORMAL).toString(), prediction.getFullText(STYLE_BOLD).toString()));
                    }
                }
            }

            return mResultList;
        }

        public class PlaceAutocomplete {
            public CharSequence placeId;
            public CharSequence area;
            public CharSequence address;

            public PlaceAutocomplete(CharSequence placeId, CharSequence area, CharSequence address) {
                this.placeId = placeId;
                this.area = area;
                this.address = address;
            }

            /**
             * Gives the primary text, so anything that shows this object as a string shows the
             * place name.
             */
            @Override
            public String toString() {
                return area.toString();
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Each row shows the prediction's primary text above its full text.
            holder.tvLocationName.setText(mResultList.get(position).area);
            holder.tvAddress.setText(mResultList.get(position).address);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Define a Place ID.
                    final String placeId = String.valueOf(mResultList.get(position).placeId);

                    // Specify the fields to return.
                    final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                    // Construct a request object, passing the place ID and fields array.
                    final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();

                    // Listeners added without an executor run on the main thread, so the callback
                    // and the Toast can touch the UI.
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            Place place = fetchPlaceResponse.getPlace();
                            onItemClickListener.onLocationClick(position, place);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Only ApiException failures show a Toast; appending "" turns a null
                            // message into the text "null".
                            if (exception instanceof ApiException) {
                                Toast.makeText(mContext, exception.getMessage() + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero until the first filter result is published.
            return mResultList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvLocationName;
            private final TextView tvAddress;

            public ViewHolder(View itemView) {
                super(itemView);

                tvLocationName = itemView.findViewById(R.id.tvLocationName);
                tvAddress = itemView.findViewById(R.id.tvAddress);
            }
        }

        /**
         * Receives the tapped row's position and the fetched Place with its id, name, coordinates
         * and address.
         */
        public interface OnItemClickListener {
            void onLocationClick(int position, Place place);
        }
    }
