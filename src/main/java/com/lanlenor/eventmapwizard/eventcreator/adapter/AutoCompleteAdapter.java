/*
 * The filter of this adapter fetches Places autocomplete predictions for the typed text and keeps
 * them in its own list. performFiltering runs on the Filter's background thread and blocks on the
 * Places task; publishResults then replaces predictions on the UI thread. getCount, getItem and
 * getView read that list rather than the ArrayAdapter's own storage, which stays empty.
 * dropdownVisible gates new lookups, and dismissDropDown empties the list directly.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The suggestions of a place search box: what the text typed so far may name, as Places
 * autocomplete predictions. Each row shows a prediction's full text.
 */
public class AutoCompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private final PlacesClient placesClient;
    /**
     * The only list the adapter shows. publishResults and dismissDropDown write it; getCount,
     * getItem and getView read it.
     */
    private final ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
    /**
     * Starts true, so lookups run until setDropdownVisible(false) is called.
     */
    private boolean dropdownVisible = true;

    public AutoCompleteAdapter(Context context, PlacesClient placesClient) {
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        this.placesClient = placesClient;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the one-line row. Its text is then replaced by the
        // prediction's full text, with no style spans (null).
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(null));
        return row;
    }

    /**
     * Whether new suggestions show; while false, typing brings none.
     */
    public boolean isDropdownVisible() {
        return dropdownVisible;
    }

    public void setDropdownVisible(boolean dropdownVisible) {
        this.dropdownVisible = dropdownVisible;
    }

    /**
     * Drops the suggestions shown, which closes the list under the search box.
     */
    public void dismissDropDown() {
        predictions.clear();
        // Invalidated rather than changed, telling the list it has nothing to show.
        notifyDataSetInvalidated();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint or a hidden dropdown leaves the results empty (count 0), which
                // publishResults turns into an empty list.
                if (constraint != null && dropdownVisible) {
                    List<AutocompletePrediction> found = getPredictions(constraint);
                    results.values = found;
                    results.count = found.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The old predictions are dropped in every case, so an empty or failed lookup
                // leaves nothing shown.
                predictions.clear();
                if (results != null && results.count > 0) {
                    predictions.addAll((List<AutocompletePrediction>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a prediction is picked, its full text is written into the box.
                return resultValue instanceof AutocompletePrediction
                        ? ((AutocompletePrediction) resultValue).getFullText(null)
                        : super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * Asks Places for the predictions of constraint; runs on the filter's worker thread and waits
     * up to 60 seconds. None when the request fails.
     */
    private List<AutocompletePrediction> getPredictions(CharSequence constraint) {
        // Each lookup gets a fresh session token.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(AutocompleteSessionToken.newInstance())
                .setQuery(constraint.toString())
                .build();
        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        try {
            // Blocks this worker thread. A timeout, an interruption or a failed task returns an
            // empty list here.
            Tasks.await(task, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            return new ArrayList<>();
        }
        // A task that finished without success, or without a result, also yields an empty list.
        return task.isSuccessful() && task.getResult() != null
                ? task.getResult().getAutocompletePredictions()
                : new ArrayList<AutocompletePrediction>();
    }
}
