/*
 * Bridges a SearchView to the event-location adapter's filter and shows the results list only
 * while there is text.
 */
package com.lanlenor.eventmapwizard.fragment

import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter

/**
 * Search box of the event-location picker: each change of the text asks the adapter's filter for
 * place predictions; the result list shows only while there is text.
 */
class SelectEventLocationQueryListener(
    val adapter: EventLocationAdapter,
    val listView: RecyclerView
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting behaves exactly like a text change.
        return onQueryTextChange(query)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Whitespace-only text hides the list without calling the filter, so the previous results
        // stay in the adapter.
        if (newText.trim().isEmpty()) {
            listView.visibility = View.GONE
        } else {
            listView.visibility = View.VISIBLE
            adapter.getFilter().filter(newText)
        }
        // Returning true marks the event as handled, so the SearchView's own handling does not
        // run.
        return true
    }
}
